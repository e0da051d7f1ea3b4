/*
 * Renders the organization intro HTML from the launching intent's "orgintro" extra in the
 * activity's WebView, with the SCRIPT_SHRINK_IMAGES snippet placed in front of it.
 */
package com.belvatra.fendarix.activity;

class OrgIntroLoadRunnable implements Runnable
{
    final OrgIntroActivity activity;

    OrgIntroLoadRunnable(final OrgIntroActivity orgintroactivity)
    {
        super();
        activity = orgintroactivity;
    }

    @Override
    public void run()
    {
        // getExtras() is dereferenced directly, so the intent must carry extras.
        activity.webView.loadDataWithBaseURL(null, new StringBuilder(
                String.valueOf(OrgIntroActivity.SCRIPT_SHRINK_IMAGES)).append(activity.getIntent().getExtras().getString("orgintro")).toString(), "text/html", "utf-8", null);
    }
}
