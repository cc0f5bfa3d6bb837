/*
 * Shows the one story whose id arrives in the launching intent. It finds that story in
 * MainActivity's loaded list, or reloads the list from assets when no MainActivity exists. It then
 * sets the title, text and image, loads a banner, and puts in its own interstitial listener. Each
 * visit counts as one call toward showing the interstitial.
 */
package com.meltevex.apps.kidsmoralstories;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import com.google.android.gms.ads.AdListener;

import java.io.IOException;
import java.util.List;

import junit.framework.Assert;

public class DetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout comes from the stub named by getActivityRootId; the details view below can
        // only be found after this inflate.
        ViewStub stub = (ViewStub) findViewById(getActivityRootId());
        stub.inflate();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's up arrow just closes this screen.
                finish();   // finish current activity
            }
        });

        // Needs the story id extra; the story list comes from MainActivity, or from the assets when
        // this screen is restored without it.
        final int storyId = getIntent().getIntExtra(Constants.INTENT_EXTRA_STORYID, Constants.INVALID);
        // Fails with an assertion error when the extra is missing.
        Assert.assertTrue(storyId != Constants.INVALID);

        List<Story> storyList = MainActivity.getInstance() != null
                ? MainActivity.getInstance().getStoryList() : Utils.fetchStoryList(this);

        Story selectedStory = null;
        // Linear search by id; the first match wins.
        for (Story story : storyList) {
            if (story.getId() == storyId) { // found the story we need
                selectedStory = story;
                break;
            }
        }

        getSupportActionBar().setTitle(selectedStory.getName());

        CustomDetailsView customDetailsView = (CustomDetailsView) findViewById(R.id.deatailsView);
        try {
            customDetailsView.setContent(selectedStory.getFileName(), selectedStory.getImage());
        } catch (IOException e) {
            e.printStackTrace();
        }

        AdManager.initBannerAd(this);

        // Replaces the shared ad's listener, so closing it reloads the ad with this activity as
        // context.
        AdManager.createInterstitialAd(this, new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdManager.requestNewInterstitial(DetailsActivity.this);
            }
        });

        // The result is ignored; the call only counts toward the every-third-call threshold.
        AdManager.showInterstitialAd();
    }

    @Override
    protected int getActivityRootId() {
        return R.id.activity_details;
    }
}
