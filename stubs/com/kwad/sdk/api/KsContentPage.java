/*
 * Hands out a fragment that only shows a centred placeholder label on green.
 */
package com.kwad.sdk.api;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 视频内容SDK的替身(stand-in)：内容页只是一个占位Fragment
 */
public class KsContentPage {

    public Fragment getFragment() {
        return new PlaceholderFragment();
    }

    public static class PlaceholderFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(inflater.getContext());
            view.setText("视频内容");
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.rgb(46, 125, 50));
            view.setGravity(Gravity.CENTER);
            return view;
        }
    }
}
