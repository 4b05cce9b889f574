/*
 * Builds a ViewPager gallery from the image URLs and then the video URLs in the intent, with a
 * page counter and a close button. urls holds both lists in that order and videoStart marks where
 * the videos begin, so the adapter picks an ImageView or a VideoView by position alone. The
 * counter text is set once at start and again on each page change.
 */
package com.ee.jaldatix.core.activities;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ee.jaldatix.core.fragments.ArticleFeedDetailFragment;
import com.example.nmcore.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The images and videos of an article, one per page to swipe through, with the page number.
 */
public class PreviewActivity extends Activity {

    private final ArrayList<String> urls = new ArrayList<>();
    /**
     * Index of the first video in urls; with 3 images and 2 videos it is 3, and it equals
     * urls.size() when there are no videos.
     */
    private int videoStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        ArrayList<String> images = getIntent().getStringArrayListExtra(ArticleFeedDetailFragment.ARTICLE_IMAGE_URLS);
        ArrayList<String> videos = getIntent().getStringArrayListExtra(ArticleFeedDetailFragment.ARTICLE_VIDEO_URLS);
        // A missing extra counts as an empty list, so a gallery with only videos or only images
        // still works.
        if (images != null)
            urls.addAll(images);
        // Taken after the images and before the videos are added, so it counts the images alone.
        videoStart = urls.size();
        if (videos != null)
            urls.addAll(videos);

        TextView count = findViewById(R.id.pic_count);
        ViewPager pager = findViewById(R.id.image_viewpager);
        pager.setAdapter(new GalleryAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The position is zero-based, so the second of 5 pages shows "2 / 5".
                count.setText((position + 1) + " / " + urls.size());
            }
        });
        // The listener only runs when the page changes, so the first page's text is set here; an
        // empty gallery shows "0 / 0".
        count.setText((urls.isEmpty() ? 0 : 1) + " / " + urls.size());
        findViewById(R.id.close_btn).setOnClickListener(v -> finish());
    }

    private class GalleryAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page;
            // Positions below videoStart are images; Picasso shows the placeholder until the image
            // has loaded.
            if (position < videoStart) {
                ImageView image = new ImageView(PreviewActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Picasso.get().load(urls.get(position)).placeholder(R.drawable.no_image_default).into(image);
                page = image;
            } else {
                // Each video page gets its own MediaController; only the URI is set here and
                // playback is not started.
                VideoView video = new VideoView(PreviewActivity.this);
                video.setMediaController(new MediaController(PreviewActivity.this));
                video.setVideoURI(Uri.parse(urls.get(position)));
                page = video;
            }
            // The page view itself is returned as the key object, which isViewFromObject matches
            // by identity and destroyItem removes.
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
