/*
 * Plays live-room entrance animations in two stacked SVGA views. addToQueue stores raw JSON
 * messages. playNextEntrance parses the head entry, builds the nickname text and rank badge, and
 * loads the top animation chosen by whichEffect; types 10 to 14 also load a bottom layer. Entries
 * play one at a time: the top view's callback removes the head and starts the next, while the
 * bottom view plays on its own. The rank field is shared by every queued entry and is read only
 * when an entry starts. playTopWithEntity plays an asset outside the queue but still uses the same
 * top callback.
 */
package com.calrovel.live.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.calrovel.live.R;
import com.calrovel.live.utils.Utility;
import com.galmeto.base.env.SvgaUrlConfig;

import java.net.URL;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays queued entrance animations; the head of entranceQueue is the entry on screen and leaves
 * when the top animation's callback fires, its load fails or its type has no animation.
 */
public class SVGAEntrancePlayer extends BaseFragment {
    /**
     * Carries the nickname text and badge; its finish moves the queue on.
     */
    SVGAImageView topSvgaView;
    /**
     * Optional background layer for effects 10 to 14; its end never touches the queue.
     */
    SVGAImageView bottomSvgaView;
    private ArrayList<String> entranceQueue = new ArrayList<>();
    /**
     * Overwritten by each addToQueue call, so an entry queued earlier plays with whatever rank was
     * passed most recently.
     */
    private int rank;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On API 21 and up, lays the host activity's window out under a transparent status bar;
        // older versions fall back to the full-screen flag. Either way this changes the whole
        // activity window, not just this fragment.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getActivity().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        View view = inflater.inflate(R.layout.fragment_svga, container, false);

        topSvgaView = view.findViewById(R.id.svgaImageView);
        bottomSvgaView = view.findViewById(R.id.svgaImageView2);
        return view;
    }

    /**
     * Loads from assets rather than a URL. Because topCallback is attached, the end of this
     * animation also removes the queue head whenever the queue is not empty.
     */
    public void playTopWithEntity(String path, SVGADynamicEntity dynamicEntity) {
        loadTopFromPath(path, dynamicEntity, topCallback);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passing true also clears the drawn frame, not just the running animation.
        topSvgaView.stopAnimation(true);
        bottomSvgaView.stopAnimation(true);
    }

    public void addToQueue(String jsonString, int rank) {
        this.rank = rank;
        entranceQueue.add(jsonString);
        // Start playing when this is the only entry; drop the backlog once more than five are waiting.
        if (entranceQueue.size() == 1) {
            // A size of 1 means the queue was empty before this call; later entries wait until
            // topCallback reaches them.
            playNextEntrance();
        } else if (entranceQueue.size() > 5) entranceQueue.clear();
    }

    /**
     * Only the top view is stopped; a bottom layer that is already playing runs to its end.
     */
    public void stopAll() {
        if (entranceQueue != null) entranceQueue.clear();
        if (topSvgaView != null && topSvgaView.isAnimating()) topSvgaView.stopAnimation();
    }

    private void playNextEntrance() {
        try {
            // An empty queue ends the chain of calls that skipEntrance and topCallback keep going.
            if (entranceQueue.size() > 0 && entranceQueue.get(0) != null) {
                JSONObject jsonObject = new JSONObject(entranceQueue.get(0));
                String nickName = jsonObject.optString("nickName");
                // Cuts names longer than four characters, e.g. "Alexander" becomes "Alex...".
                nickName = abbreviateNickname(nickName);
                // The suffix uses an ASCII "!", the same one createTextEntity splits on.
                nickName += "进入了直播间!";
                // optInt gives 0 when the key is missing. That, types 6 to 9, above 14 and
                // negative values start no animation, and the entry is dropped from the queue.
                int entranceType = jsonObject.optInt("whichEffect");

                // Types 1 to 5 load only a top layer, and 10 to 14 load a top and a bottom layer.
                // Only type 10 asks createTextEntity for the floating padding.
                if (entranceType > 0) {
                    if (entranceType == 1) {
                        // Every branch passes the same colour string, which createTextEntity
                        // parses with Color.parseColor for the name span.
                        loadTopFromUrl(SvgaUrlConfig.INSTANCE.getEntranceVip1Url(), createTextEntity(false, rank, nickName, "#FFF922"), topCallback);
                    } else if (entranceType == 2) {
                        loadTopFromUrl(SvgaUrlConfig.INSTANCE.getEntranceVip2Url(), createTextEntity(false, rank, nickName, "#FFF922"), topCallback);
                    } else if (entranceType == 3) {
                        loadTopFromUrl(SvgaUrlConfig.INSTANCE.getEntranceVip3Url(), createTextEntity(false, rank, nickName, "#FFF922"), topCallback);
                    } else if (entranceType == 4) {
                        loadTopFromUrl(SvgaUrlConfig.INSTANCE.getEntranceVip4Url(), createTextEntity(false, rank, nickName, "#FFF922"), topCallback);
                    } else if (entranceType == 5) {
                        loadTopFromUrl(SvgaUrlConfig.INSTANCE.getEntranceVip5Url(), createTextEntity(false, rank, nickName, "#FFF922"), topCallback);
                    } else if (entranceType == 10) {
                        loadTopFromUrl(SvgaUrlConfig.INSTANCE.getEntranceTaoHuaYunFloatingUrl(), createTextEntity(true, rank, nickName, "#FFF922"), topCallback);
                        // The two loads are not linked. If the next entry also has a bottom layer,
                        // its drawable replaces this one once it is parsed.
                        loadBottomFromUrl(SvgaUrlConfig.INSTANCE.getEntranceTaoHuaYunUrl(), bottomCallback);
                    } else if (entranceType == 11) {
                        loadTopFromUrl(SvgaUrlConfig.INSTANCE.getEntranceGoddessMustFloatingUrl(), createTextEntity(false, rank, nickName, "#FFF922"), topCallback);
                        loadBottomFromUrl(SvgaUrlConfig.INSTANCE.getEntranceGoddessMustUrl(), bottomCallback);
                    } else if (entranceType == 12) {
                        loadTopFromUrl(SvgaUrlConfig.INSTANCE.getEntranceBaishengUrl(), createTextEntity(false, rank, nickName, "#FFF922"), topCallback);
                        loadBottomFromUrl(SvgaUrlConfig.INSTANCE.getEntranceBaishengAllUrl(), bottomCallback);
                    } else if (entranceType == 13) {
                        loadTopFromUrl(SvgaUrlConfig.INSTANCE.getEntranceHongyunUrl(), createTextEntity(false, rank, nickName, "#FFF922"), topCallback);
                        loadBottomFromUrl(SvgaUrlConfig.INSTANCE.getEntranceHongyunAllUrl(), bottomCallback);
                    } else if (entranceType == 14) {
                        loadTopFromUrl(SvgaUrlConfig.INSTANCE.getEntranceHongyunProUrl(), createTextEntity(false, rank, nickName, "#FFF922"), topCallback);
                        loadBottomFromUrl(SvgaUrlConfig.INSTANCE.getEntranceHongyunProAllUrl(), bottomCallback);
                    } else {
                        skipEntrance();
                    }
                } else {
                    skipEntrance();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the head and tries again right away, so a run of entries with no animation is
     * drained in one chain of calls, one entry per level.
     */
    private void skipEntrance() {
        entranceQueue.remove(0);
        playNextEntrance();
    }

    /**
     * The top view's callback is attached only after parsing succeeds. onError calls the
     * callback's onFinished, so a failed load still advances the queue.
     */
    private void loadTopFromUrl(String url, SVGADynamicEntity dynamicEntity, SVGACallback callback) {
        // decodeFromURL finishes later, so onComplete writes to topSvgaView after this method
        // returns; the fragment's view must exist by then.
        SVGAParser parser = new SVGAParser(getContext());
        try {
            parser.decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                    topSvgaView.setImageDrawable(drawable);
                    topSvgaView.startAnimation();
                    topSvgaView.setCallback(callback);
                }

                @Override
                public void onError() {
                    callback.onFinished();
                }
            });
        } catch (Exception e) {
            System.out.print(true);
        }
    }

    /**
     * The bottom layer takes no text; its callback only stops the view and never touches the queue.
     */
    private void loadBottomFromUrl(String url, SVGACallback callback) {
        SVGAParser parser = new SVGAParser(getContext());
        try {
            parser.decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    bottomSvgaView.setImageDrawable(drawable);
                    bottomSvgaView.startAnimation();
                    bottomSvgaView.setCallback(callback);
                }

                @Override
                public void onError() {

                }
            });
        } catch (Exception e) {
            System.out.print(true);
        }
    }

    /**
     * Same steps as loadTopFromUrl but reads from assets, and here onError does nothing, so a
     * failed asset load never reaches the callback.
     */
    private void loadTopFromPath(String path, SVGADynamicEntity dynamicEntity, SVGACallback callback) {
        SVGAParser parser = new SVGAParser(getContext());
        try {
            parser.decodeFromAssets(path, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                    topSvgaView.setImageDrawable(drawable);
                    topSvgaView.startAnimation();
                    topSvgaView.setCallback(callback);
                }

                @Override
                public void onError() {

                }

            });
        } catch (Exception e) {
            System.out.print(true);
        }
    }

    /**
     * Asset version of loadBottomFromUrl, with the same empty error handling.
     */
    private void loadBottomFromPath(String path, SVGACallback callback) {
        SVGAParser parser = new SVGAParser(getContext());
        try {
            parser.decodeFromAssets(path, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    bottomSvgaView.setImageDrawable(drawable);
                    bottomSvgaView.startAnimation();
                    bottomSvgaView.setCallback(callback);
                }

                @Override
                public void onError() {

                }

            });
        } catch (Exception e) {
            System.out.print(true);
        }
    }

    /**
     * Only onFinished does anything. It stops the view, then advances the queue.
     */
    private SVGACallback topCallback = new SVGACallback() {
        @Override
        public void onStep(int frame, double percentage) {
        }

        @Override
        public void onFinished() {
            topSvgaView.stopAnimation();
            // The size check covers a queue that stopAll or the overflow clear in addToQueue
            // emptied while this animation was playing.
            if (entranceQueue.size() > 0) {
                entranceQueue.remove(0);
                playNextEntrance();
            }
        }

        @Override
        public void onRepeat() {
        }

        @Override
        public void onPause() {

        }
    };

    /**
     * Stops the bottom view only; queue order belongs to topCallback.
     */
    private SVGACallback bottomCallback = new SVGACallback() {
        @Override
        public void onStep(int frame, double percentage) {
        }

        @Override
        public void onFinished() {
            bottomSvgaView.stopAnimation();
        }

        @Override
        public void onRepeat() {
        }

        @Override
        public void onPause() {

        }
    };

    /**
     * Builds the text and badge that the animation file draws. The text goes into the slot keyed
     * "word" and the badge into the slot keyed "lianghao", so those keys must match the layer
     * names in the SVGA files.
     */
    private SVGADynamicEntity createTextEntity(boolean isFloating, int rank, String nickName, String color) {
        SVGADynamicEntity resultEntity = new SVGADynamicEntity();
        // components[0] is the name part before the suffix; with limit -1 the empty text after the
        // trailing suffix is kept rather than dropped.
        String[] components = nickName.split("进入了直播间!", -1);
        String combinedString = nickName;
        Bitmap goddessIcon = null;
        if (rank != 0) {
            // A non-zero rank pads the front with seven spaces for the floating effect or four
            // otherwise. Ranks above 4 get the padding but leave goddessIcon null, and that null
            // is what setDynamicImage receives.
            combinedString = isFloating ? "       " + nickName : "    " + nickName;
            if (rank == 1) {
                goddessIcon = Utility.getBitmap(getContext(), R.drawable.grade_img_top1);
            } else if (rank == 2) {
                goddessIcon = Utility.getBitmap(getContext(), R.drawable.grade_img_top2);
            } else if (rank == 3) {
                goddessIcon = Utility.getBitmap(getContext(), R.drawable.grade_img_top3);
            } else if (rank == 4) {
                goddessIcon = Utility.getBitmap(getContext(), R.drawable.grade_img_top4);
            }
        }

        SpannableStringBuilder spannable = new SpannableStringBuilder(combinedString);
        // The span starts at 0 and covers the leading spaces and the name, stopping before the
        // suffix. Example: rank 2, "Alex...进入了直播间!" (14 chars) padded to 18, so chars 0 to 11
        // take the colour.
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, combinedString.length() - nickName.length() + components[0].length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        TextPaint paint = new TextPaint();
        paint.setColor(Color.WHITE);
        // setTextSize takes raw pixels, so 23 is not scaled for screen density; the white paint
        // colour shows on the suffix, which the span does not cover.
        paint.setTextSize(23);

        StaticLayout staticLayout = new StaticLayout(
                spannable, 0, spannable.length(), paint, 0, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, false);

        resultEntity.setDynamicText(staticLayout, "word");
        // With rank 0 no image is set for "lianghao", and the text has no padding.
        if (rank != 0) {
            resultEntity.setDynamicImage(goddessIcon, "lianghao");
        }
        return resultEntity;
    }

    private String abbreviateNickname(String nickName) {
        // optString returns an empty string for a missing key, so the name here is never null;
        // names of four characters or fewer pass through unchanged.
        return (nickName.length() > 4) ? nickName.substring(0, 4) + "..." : nickName;
    }
}
