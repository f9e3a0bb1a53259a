/*
 * Feeds a list of SliderData items to an auto image slider, showing each page as either a playing
 * video or an image loaded by Glide. The choice depends on whether the item's URL contains ".mp4"
 * in any letter case. Tapping a page opens the item's getImgUrl target through defaultFeatures.
 * When that value is "none", a tap leads to subscriptions instead: the plan dialog if the stored
 * subscribe flag is false, or SubscriptionPlans if it is true.
 */
package com.belnebex.mydreamteam;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderAdapterViewHolder> {
    /**
     * The list passed to the constructor is stored as given, and getCount and onBindViewHolder
     * read it directly.
     */
    private final List<SliderData> mSliderItems;
    Context context;
    public SliderAdapter(Context context, ArrayList<SliderData> mSliderItems) {
        this.mSliderItems =mSliderItems ;
        this.context=context;
    }

    @Override
    public SliderAdapterViewHolder onCreateViewHolder(ViewGroup parent) {
        // The page layout is inflated without a parent, so the slider attaches it itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_layout, null);
        return new SliderAdapterViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterViewHolder viewHolder, int position) {

        final SliderData sliderItem = mSliderItems.get(position);
        // The match is case-insensitive and anywhere in the URL, so "clip.MP4?x=1" also counts as
        // video. getUrl() must not return null.
        // A reused page hides and stops what it showed for the other kind of item.
        if(sliderItem.getUrl().toUpperCase().contains(".MP4")){
            viewHolder.imageViewBackground.setVisibility(View.GONE);
            viewHolder.videoView.setVisibility(View.VISIBLE);
            // Each video bind creates a fresh MediaController anchored to that page's VideoView.
            MediaController mediaController = new MediaController(context);
                mediaController.setAnchorView(viewHolder.videoView);
            Uri uri = Uri.parse(sliderItem.getUrl());
            viewHolder.videoView.setMediaController(mediaController);
            viewHolder.videoView.setVideoURI(uri);
            viewHolder.videoView.requestFocus();
            // Playback starts as soon as the page is bound, not when it becomes visible.
            viewHolder.videoView.start();

        }
        else {
            viewHolder.videoView.stopPlayback();
            viewHolder.videoView.setVisibility(View.GONE);
            viewHolder.imageViewBackground.setVisibility(View.VISIBLE);
            Glide.with(viewHolder.itemView)
                    .load(sliderItem.getUrl())
                    .fitCenter()
                    .into(viewHolder.imageViewBackground);
        }

        // The click listener is set again on every bind, so a reused page acts on the item at its
        // current position.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The comparison lowercases getImgUrl first, so "NONE" or "None" also counts as no
                // target; the value must not be null.
                if(!sliderItem.getImgUrl().toLowerCase().equals("none")){
                    new defaultFeatures().startNewActivity(context,sliderItem.getImgUrl());

                }else {
                    if(!SharedPrefrencesSubs.getSubscribeValueFromPref(context)){
                       SubsDialogShow.ShowSubsDialog(context);

                    }else {
                        Intent intent= new Intent(context, SubscriptionPlans.class);
                        // FLAG_ACTIVITY_NEW_TASK is set because the stored Context is not
                        // guaranteed to be an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);

                    }

                }
            }
        });


    }

    @Override
    public int getCount()
    {
        return mSliderItems.size();
    }

    /**
     * Looks up the image and video views once per page so that binds do not search the layout
     * again.
     */
    static
    class SliderAdapterViewHolder extends SliderViewAdapter.ViewHolder {
        ImageView imageViewBackground;
        VideoView videoView;
        View itemView;
        public SliderAdapterViewHolder(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.myimage);
            videoView=itemView.findViewById(R.id.videoView1);
            this.itemView = itemView;

        }
    }
}
