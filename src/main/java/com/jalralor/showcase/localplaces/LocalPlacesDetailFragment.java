/*
 * Shows one local place in the detail pane: its name, its description and its image at 70%
 * opacity, all taken from the arguments that LocalPlacesListActivity.onNewsItemPicked puts in the
 * bundle.
 */
package com.jalralor.showcase.localplaces;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalralor.showcase.R;
import com.squareup.picasso.Picasso;

public class LocalPlacesDetailFragment extends Fragment {

    View rootView;
    ImageView imageView;
    TextView textView, textView1;
    String key_id = null;
    int netCode = 0;
    String name = null;
    String imageUrl = null;
    String description = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        rootView = inflater.inflate(R.layout.fragment_local_detail, container, false);

        imageView = (ImageView) rootView.findViewById(R.id.imageView_fragment_local_places_detail);
        textView = (TextView) rootView.findViewById(R.id.textView_fragment_local_places_detail);
        textView1 = (TextView) rootView.findViewById(R.id.textView1_fragment_local_places_detail);

        // Without arguments these fields stay null, and the views then get null text and a null
        // image URL.
        if (getArguments() != null) {
            key_id = getArguments().getString(LocalPlacesListActivity.ARG_KEY_ID);
            netCode = getArguments().getInt(LocalPlacesListActivity.ARG_CODE, 0);
            name = getArguments().getString(LocalPlacesListActivity.ARG_NAME);
            imageUrl = getArguments().getString(LocalPlacesListActivity.ARG_IMAGE_URL);
            description = getArguments().getString(LocalPlacesListActivity.ARG_DESCRIPTION);
        }

        // The filter and alpha are set on the ImageView itself, so they also apply to the image
        // Picasso loads into it later.
        imageView.setColorFilter(Color.rgb(0, 0, 0), PorterDuff.Mode.LIGHTEN);
        imageView.setAlpha((float) 0.7);
        Picasso.with(getActivity()).load(imageUrl).into(imageView);
        // textView shows the description and textView1 the name.
        textView.setText(description);
        textView1.setText(name);

        return rootView;
    }

}
