/*
 * Shows a swipeable ViewPager with one page per image address passed in the "images" extra, each
 * page's image loaded by Picasso. With no list or an empty one, the activity finishes before
 * setting any content view.
 */
package com.jaldatix.storyboardKIWI;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.KIWI.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The info sliders: the store's intro images (extra "images", their addresses), one page each.
 * Without images there is nothing to show and it closes.
 */
public class OnboardingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> images = getIntent().getStringArrayListExtra("images");
        if (images == null || images.isEmpty()) {
            finish();
            // Returning here keeps setContentView and the pager setup from running on a finishing
            // activity.
            return;
        }
        setContentView(R.layout.activity_onboarding);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_onboarding, container, false);
                Picasso.get().load(images.get(position)).into((ImageView) page.findViewById(R.id.imageView2));
                // The adapter must add the page to the container itself. The View it returns is
                // the page's key, which isViewFromObject compares by identity and destroyItem
                // removes.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object page) {
                container.removeView((View) page);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object page) {
                return view == page;
            }
        });
    }
}
