/*
 * Jumps the Myfabuhot screen to a chosen page. The row's position is saved under "positionfabu"
 * with a synchronous commit, then currentPage is set to count and passed to loadPageNumber.
 */
package com.taltator.hotmomeveryday;

import android.view.View;

class PageSelectListener implements View.OnClickListener
{
    private final int position;
    private final Integer count;
    final Myfabuhot.PostAdapter postAdapter;

    PageSelectListener(Myfabuhot.PostAdapter postAdapter, int position, Integer count)
    {
        this.postAdapter = postAdapter;
        this.position = position;
        this.count = count;
    }

    @Override
    public void onClick(View v)
    {
        postAdapter.owner.positionEditor.putInt("positionfabu", position);
        postAdapter.owner.positionEditor.commit();
        postAdapter.owner.currentPage = count;
        postAdapter.owner.loadPageNumber(postAdapter.owner.currentPage);
    }
}
