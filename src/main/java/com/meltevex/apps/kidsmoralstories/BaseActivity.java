package com.meltevex.apps.kidsmoralstories;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * Shows the toolbar as the action bar above the ViewStub that each screen inflates through
 * getActivityRootId.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // getSupportActionBar() gives null in subclasses until this runs, and the toolbar exists
        // only after setContentView inflates activity_base.
        setSupportActionBar(mToolbar);
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    protected abstract int getActivityRootId();
}
