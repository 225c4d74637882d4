/*
 * Turns animation progress into a bouncing curve: getInterpolation picks easeIn, easeOut or
 * easeInOut from the Direction given at construction, and any other Direction, null included,
 * gives 0 for every input.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.animation.Interpolator;

import com.taltator.hotmomeveryday.hotmothersaid.Directions.Direction;

public class BounceInterpolator implements Interpolator
{
	private Direction easing;

	public BounceInterpolator(Direction type)
	{
		easing = type;

	}

	public float getInterpolation(float input)
	{
		float result;

		if (easing == Direction.IN)
		{
			result = easeIn(input);
		} else if (easing == Direction.OUT)
		{
			result = easeOut(input);
		} else if (easing == Direction.INOUT)
		{
			result = easeInOut(input);
		} else
		{
			result = 0;
		}

		return result;

	}

	/**
	 * Four parabolas scaled by 7.5625 (2.75 squared) and split at 1/2.75, 2/2.75 and 2.5/2.75; for
	 * example, 0.2 gives 7.5625 × 0.04 = 0.3025, and 1.0 gives 0.015625 + 0.984375 = 1.
	 */
	private float easeOut(float time)
	{
		if (time < (1 / 2.75))
		{
			return 7.5625f * time * time;
		} else if (time < (2 / 2.75))
		{
			return (float) (7.5625f * (time -= (1.5 / 2.75)) * time + .75f);
		} else if (time < (2.5 / 2.75))
		{
			return (float) (7.5625f * (time -= (2.25 / 2.75)) * time + .9375f);
		} else
		{
			return (float) (7.5625f * (time -= (2.625 / 2.75)) * time + .984375f);
		}

	}

	private float easeIn(float time)
	{
		return ((float) (1.0 - easeOut((float) (1.0 - time))));

	}

	/**
	 * The first half runs easeIn at double speed into 0..0.5, and the second runs easeOut into
	 * 0.5..1.
	 */
	private float easeInOut(float time)
	{
		if (time < 0.5f)
		{
			return (float) (easeIn(time * 2) * 0.5);
		} else
		{
			return (float) (easeOut((time * 2) - 1) * 0.5 + 0.5);
		}
	}

}
