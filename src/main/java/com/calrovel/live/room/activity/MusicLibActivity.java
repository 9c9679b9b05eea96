/*
 * Shows two pages of music lists and a playback bar that plays a track from a shared MediaPlayer.
 * initViewData creates the player, builds the pages, tabs and listeners, and hides the bar. When a
 * track is picked, onItemSelected streams its URL and starts it once preparation finishes. The
 * isPlay flag is shared by the play button, the page-change listener and the prepared callback, so
 * all three agree on whether audio is running. onDestroy releases the player, so nothing may call
 * it after that.
 */
package com.calrovel.live.room.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quararen.base.BaseActivity;
import com.quararen.base.been.MusicBean;
import com.quararen.base.weigdt.MyTabLayout;
import com.quararen.living.music.MusicFragment;
import com.galmeto.im.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MusicLibActivity extends BaseActivity implements MusicFragment.OnMusicStatusChange {
    MediaPlayer mediaPlayer;
    boolean isPlay;
    private ViewPager mViewPager;
    private ImageView ivBack;
    MyTabLayout tabTitle;

    public static void startActivity(Context mContext) {
        Intent mIntent = new Intent(mContext, MusicLibActivity.class);
        mContext.startActivity(mIntent);
    }

    private List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    public void initViewData() {
        super.initViewData();
        // The player is created only once, so running initViewData again keeps the existing player
        // and its current track.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> finish());

        albumIv = findViewById(R.id.album_img);
        playBt = findViewById(R.id.play_btn);
        musicTv = findViewById(R.id.music_title);
        musicArtist = findViewById(R.id.music_artist);
        playLayout = findViewById(com.calrovel.live.R.id.play_layout);

        mViewPager = findViewById(com.calrovel.live.R.id.vp_music);
        tabTitle = findViewById(com.calrovel.live.R.id.title_tab);

        // Only this first page gets this activity as its status listener, so only picks made on it
        // reach onItemSelected; the second page is added without a listener.
        MusicFragment fragment = MusicFragment.newInstance(2);
        fragment.setStatusListener(this);
        mFragmentList.add(fragment);
        mFragmentList.add(MusicFragment.newInstance(3));

        mViewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
        // Flips isPlay and pauses or resumes the current track; the button background then shows
        // the opposite action, play while paused and pause while playing.
        playBt.setOnClickListener(view -> {
            if (isPlay) {
                isPlay = false;
                mediaPlayer.pause();
                playBt.setBackgroundResource(com.calrovel.live.R.drawable.chatting_music_play);
            } else {
                isPlay = true;
                mediaPlayer.start();
                playBt.setBackgroundResource(com.calrovel.live.R.drawable.chatting_music_pause);
            }

        });
        // A limit of 3 is more than the two pages, so both fragments stay alive while the user
        // swipes between them.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }


            @Override
            public void onPageSelected(int position) {
                // When the page changes, the bar stays visible only while isPlay is true; page
                // index 2 always hides it.
                if (position != 2) {
                    if (isPlay) {
                        playLayout.setVisibility(View.VISIBLE);
                    } else {
                        playLayout.setVisibility(View.GONE);
                    }
                } else {
                    playLayout.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
        // Two tab titles, listed in the same order as the fragments in mFragmentList.
        List<String> titles = new ArrayList<>();
        titles.add("热门曲库");
        titles.add("上传音乐");
        tabTitle.bindViewPager(titles, mViewPager);

        // The bar stays hidden until the first track is picked, because onItemSelected is what
        // shows it.
        playLayout.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return com.calrovel.live.R.layout.base_activity_music;
    }

    @Override
    public void observeLiveData() {

    }


    /**
     * Serves pages straight from mFragmentList, so the page count follows the list size. Page
     * titles come back empty; the tab labels are set separately through bindViewPager.
     */
    public class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the native player. Any later start or pause on mediaPlayer would act on a released
        // instance.
        mediaPlayer.release();
    }

    ImageView albumIv;
    TextView playBt;
    TextView musicTv;
    TextView musicArtist;
    ConstraintLayout playLayout;

    /**
     * Shows the bar and the pause icon at once, but keeps isPlay false and the play button
     * disabled until preparation ends, so the user cannot toggle a player that is not ready. reset
     * returns the player to the idle state, which MediaPlayer requires before setDataSource can be
     * called again for a new track.
     */
    @Override
    public void onItemSelected(MusicBean musicBean) {
        playLayout.setVisibility(View.VISIBLE);
        musicTv.setText(musicBean.getName());
        musicArtist.setText(musicBean.getSinger());
        playBt.setBackgroundResource(com.calrovel.live.R.drawable.chatting_music_pause);
        try {
            isPlay = false;
            playBt.setEnabled(false);
            mediaPlayer.reset();
            mediaPlayer.setDataSource(musicBean.getUrl());
            mediaPlayer.prepareAsync();
            // The lambda parameter hides the field of the same name, but both refer to the same
            // player. It marks playback as running, re-enables the button and starts the track.
            mediaPlayer.setOnPreparedListener(mediaPlayer -> {
                isPlay = true;
                playBt.setEnabled(true);
                mediaPlayer.start();
            });
        } catch (IOException e) {
            // A failed data source prints the trace and hides the bar.
            e.printStackTrace();
            isPlay = false;
            playBt.setBackgroundResource(com.calrovel.live.R.drawable.chatting_music_play);
            playLayout.setVisibility(View.GONE);
        }


    }
}
