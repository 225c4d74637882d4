package com.taltator.hotmomeveryday.service;

/**
 * Base of a screen with guide pictures, the third of its kind (see Guide and Guidetwo); no screen extends it
 * now, and GuideThreeClickListener only records its class name once a guide picture is tapped.
 */
public abstract class Guidethree extends BaseActivity {
}
