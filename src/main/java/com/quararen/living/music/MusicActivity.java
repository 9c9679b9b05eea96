/*
 * Hosts a three-tab music picker and one MediaPlayer that plays whatever track a tab reports.
 * initViewData builds the local, hot and upload pages, registers the activity as status listener
 * on the local and hot pages, and ties the pager to the tab strip. A chosen track arrives in
 * onItemSelected, which resets the player and prepares the URL asynchronously; the prepared
 * callback starts playback. The playing and prepared flags are shared by the play button, the page
 * listener and that callback, and onDestroy releases the player.
 */
package com.quararen.living.music;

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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quararen.base.BaseActivity;
import com.quararen.base.R;
import com.quararen.base.been.MusicBean;
import com.quararen.base.weigdt.MyTabLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/liveroomm/music")
public class MusicActivity extends BaseActivity implements MusicFragment.OnMusicStatusChange {
    ImageView albumImage;
    TextView playButton;
    TextView titleText;
    TextView artistText;
    ConstraintLayout playLayout;
    /**
     * Set true by the prepared callback and flipped by the play button; decides whether the play
     * bar shows when the user changes page.
     */
    boolean playing;
    /**
     * False from the reset of a new track until its asynchronous prepare finishes, so the play
     * button cannot call start or pause on a player that is still preparing.
     */
    boolean prepared;
    MediaPlayer player;
    /**
     * Page order matters: 0 local, 1 hot, 2 upload; onPageSelected treats index 2 as the upload
     * page.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private ViewPager viewPager;
    MyTabLayout tabLayout;
    private ImageView backButton;

    public static void startActivity(Context context){
        Intent intent = new Intent(context, MusicActivity.class);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.base_activity_music;
    }


    @Override
    public void observeLiveData() {

    }

    @Override
    public void initViewData() {
        super.initViewData();
        // Created once and reused across track changes through reset.
        if (player == null){
            player = new MediaPlayer();
        }
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(v->finish());
        albumImage = findViewById(R.id.album_img);
        playButton = findViewById(R.id.play_btn);
        titleText = findViewById(R.id.music_title);
        artistText = findViewById(R.id.music_artist);
        playLayout = findViewById(R.id.play_layout);
        viewPager = findViewById(R.id.vp_music);
        tabLayout= findViewById(R.id.title_tab);

        // Only the local and hot pages get a listener; the upload page has none, and its adapter
        // skips row taps anyway.
        MusicFragment localFragment = MusicFragment.newInstance(MusicFragment.TYPE_LOCAL);
        localFragment.setStatusListener(this);
        MusicFragment hotFragment = MusicFragment.newInstance(MusicFragment.TYPE_HOT);
        hotFragment.setStatusListener(this);
        fragments.add(localFragment);
        fragments.add(hotFragment);
        fragments.add(MusicFragment.newInstance(MusicFragment.TYPE_UPLOAD));
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
        // Each tap swaps start and pause and shows the icon of the opposite action.
        playButton.setOnClickListener(view -> {
            if (!prepared) {
                return;
            }
            if (playing){
                playing = false;
                player.pause();
                playButton.setBackgroundResource(R.drawable.chatting_music_play);
            } else {
                playing = true;
                player.start();
                playButton.setBackgroundResource(R.drawable.chatting_music_pause);
            }
        });
        // With three pages, a limit of 3 keeps every page alive, so changing tabs does not rebuild
        // a page or repeat its first load.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Example: selecting page 1 with playing false hides the bar, and page 2 always
                // hides it.
                if (i!=2){
                    if (playing){
                        playLayout.setVisibility(View.VISIBLE);
                    }
                    else {
                        playLayout.setVisibility(View.GONE);
                    }
                } else {
                    playLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        List<String> titleList = new ArrayList<>();
        titleList.add("本地音乐");
        titleList.add("热门曲库");
        titleList.add("上传音乐");
        tabLayout.bindViewPager(titleList,viewPager);
        playLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }

    @Override
    public void onItemSelected(MusicBean musicBean) {
        playLayout.setVisibility(View.VISIBLE);
        titleText.setText(musicBean.getName());
        artistText.setText(musicBean.getSinger());
        playButton.setBackgroundResource(R.drawable.chatting_music_pause);
        try {
            prepared = false;
            player.reset();
            player.setDataSource(musicBean.getUrl());
            player.prepareAsync();
            player.setOnPreparedListener(mediaPlayer -> {
                playing = true;
                prepared = true;
                player.start();
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Serves the shared fragments list; tab titles come from the tab strip, so page titles are
     * empty.
     */
    public class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }
}
