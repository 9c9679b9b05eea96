/*
 * Full-screen pager that previews images and can show a bottom bar with save-to-gallery and delete
 * actions. The "type" extra chooses one of two modes: 1 reads a PreviewBean list (from
 * createBeanIntent), and any other value reads a plain URL list (from createIntent or
 * startActivity). currentIndex tracks the selected page and decides which item save and delete act
 * on. Saving asks for storage permission, downloads on a background thread into the shared bitmap
 * field, then writes a JPEG on the main thread; deleting goes through the view model and returns
 * the deleted URL as the activity result.
 */
package com.quararen.base.imgpicker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenrinor.vmannotation.vm;
import com.meldenix.vm.LifeCircleCallBack;
import com.quararen.base.BaseActivity;
import com.quararen.base.R;
import com.quararen.base.been.BaseBean;
import com.quararen.base.been.PreviewBean;
import com.quararen.base.helper.UserInfoManager;
import com.quararen.base.utils.ToastUtil;
import com.quararen.permission.PermissionCallback;
import com.quararen.permission.PermissionHelper;
import com.quararen.ut.StatusBarUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class PreviewImgActivity extends BaseActivity implements View.OnClickListener {

    public static final int REQUEST_CODE_DELETE = 2221;
    private int startIndex;
    /**
     * Comes from the is_click extra (default true). When false, the bottom bar starts hidden,
     * though in mode 1 the bean type set later overrides that.
     */
    private boolean clickable = true;
    private ViewPager viewPager;
    private TextView tvDelete;
    private TextView tvSave;
    private RelativeLayout rlBottom;
    /**
     * 1 means PreviewBean mode; every other value, including the default 0, means URL mode.
     */
    private int type;

    private String userId;

    private ArrayList<PreviewBean> previewBeans;

    /**
     * Written by the download thread and read by saveBitmap on the main thread; holds the most
     * recently downloaded image.
     */
    private Bitmap bitmap;
    /**
     * Makes loadBitmap ignore calls while a download runs. It is set before the thread starts and
     * cleared in that thread's finally block.
     */
    boolean loading;

    private int currentIndex;

    @vm
    ImgVm viewModel;

    private ArrayList<String> imageUrls;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 17) {
                saveBitmap(bitmap, "homepage");
            }
        }
    };

    /**
     * Opens imageUrl with URL.openStream on a new thread, decodes it into bitmap, then posts
     * saveBitmap to the handler so the file write and toast run on the main thread. Any exception
     * posts a failure toast instead.
     */
    private void loadBitmap(String imageUrl) {
        if (loading) return;
        loading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 加载图片
                    URL url = new URL(imageUrl);
                    InputStream in = url.openStream();
                    try {
                        // decodeStream gives null for undecodable data, and saveBitmap then
                        // returns with no toast.
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                    // 在主线程中保存图片
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            saveBitmap(bitmap, "homepage");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.INSTANCE.showToast(PreviewImgActivity.this, "保存失败");
                        }
                    });
                } finally {
                    // Runs after the post whether the download worked or not, so a later save can
                    // start again.
                    loading = false;
                }
            }
        }).start();
    }


    /**
     * Requests WRITE_EXTERNAL_STORAGE through PermissionHelper. On grant, it downloads and saves
     * the item at currentIndex, taking the URL from previewBeans in mode 1 and from imageUrls
     * otherwise; on denial it only defers to the callback's default handling.
     */
    private void requestPermissionAndSave() {
        List<String> permissionList = new ArrayList<>();
        permissionList.add("android.permission.WRITE_EXTERNAL_STORAGE");
        PermissionHelper mHelper = new PermissionHelper(this);
        mHelper.request(permissionList.listIterator(), new PermissionCallback() {
            @Override
            public void onGranted() {
                if (type == 1) {
                    loadBitmap(previewBeans.get(currentIndex).getUrl());
                } else {
                    loadBitmap(imageUrls.get(currentIndex));
                }
            }


            @Override
            public void onDenied(String permission, String message) {
                super.onDenied(permission, message);
            }
        });
    }

    /**
     * 启动入口，预览单张图片
     *
     * @param context    上下文
     * @param currentUrl 图片的url
     * @param isClick    是否显示底部操作栏
     */
    public static void startActivity(Context context, String currentUrl, boolean isClick) {

        // Wraps the single URL in a one-element list, so the activity opens in URL mode at index
        // 0. No user_id is passed, so the delete button stays hidden unless getUid() is also null.
        ArrayList<String> mItemArray = new ArrayList<>();

        mItemArray.add(currentUrl);
        Intent intent = new Intent(context, PreviewImgActivity.class);
        intent.putStringArrayListExtra("imgUrl_list", mItemArray);
        intent.putExtra("is_click", isClick);
        context.startActivity(intent);

    }

    @Override
    public int getLayoutId() {
        return R.layout.base_activity_preview_img;
    }

    @Override
    public void initViewData() {
        StatusBarUtil.setStatusBarMode(this, true);
        // A missing type falls back to URL mode and a missing index to page 0; currentIndex starts
        // at that page.
        type = getIntent().getIntExtra("type",0);
        userId = getIntent().getStringExtra("user_id");
        startIndex = getIntent().getIntExtra("index", 0);
        currentIndex = startIndex;
        clickable = getIntent().getBooleanExtra("is_click", true);
        viewPager = findViewById(R.id.vp_img);
        tvDelete = findViewById(R.id.tv_delete);
        tvSave = findViewById(R.id.tv_preservation);
        rlBottom = findViewById(R.id.rl_bottom);
        tvSave.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        if (!clickable) {
            rlBottom.setVisibility(View.INVISIBLE);
        } else {
            rlBottom.setVisibility(View.VISIBLE);
            // Delete is offered only when the user_id extra equals the logged-in uid.
            if (TextUtils.equals(userId, UserInfoManager.instance.getUid())) {
                tvDelete.setVisibility(View.VISIBLE);
            } else {
                tvDelete.setVisibility(View.GONE);
            }
        }
        if(type==1){
            previewBeans = getIntent().getParcelableArrayListExtra("bean_list");
            viewPager.setAdapter(new PreViewPagerAdapter(getSupportFragmentManager(), previewBeans));
            // In mode 1 the bar is shown only for beans of type 2, overriding the is_click choice
            // above; for example, a start bean of type 1 hides the bar even with is_click true.
            if(previewBeans.get(currentIndex).getType()==2){
                rlBottom.setVisibility(View.VISIBLE);
            }else{
                rlBottom.setVisibility(View.GONE);
            }
        }else{
            imageUrls = getIntent().getStringArrayListExtra("imgUrl_list");
            viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), imageUrls));
        }

        // Runs before the listener is registered, so the start page's bar state comes from the
        // code above, not from onPageSelected.
        viewPager.setCurrentItem(startIndex);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentIndex in step with the visible page so save and delete act on it,
                // and reapplies the mode-1 bar rule for the new bean.
                currentIndex = position;
                if(type==1){
                    if(previewBeans.get(position).getType()==2){
                        rlBottom.setVisibility(View.VISIBLE);
                    }else{
                        rlBottom.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    @Override
    public void observeLiveData() {
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_preservation) {
            requestPermissionAndSave();
        } else if (id == R.id.tv_delete) {
            if(type==1){
                deleteImage(previewBeans.get(currentIndex).getUrl());
            }else{
                deleteImage( imageUrls.get(currentIndex));
            }
        } else if (id == R.id.iv_close) {
            finish();
        }
    }

    /**
     * Builds a mode-1 intent; it is returned rather than started so the caller picks how to launch
     * it, and deleteImage reports back through setResult.
     */
    public static Intent createBeanIntent(Context context, int startIndex, String userId, ArrayList<PreviewBean> beans) {
        Intent intent = new Intent(context, PreviewImgActivity.class);
        intent.putExtra("type",1);
        intent.putExtra("index", startIndex);
        intent.putExtra("user_id", userId);
        intent.putParcelableArrayListExtra("bean_list", beans);
        return intent;
    }

    /**
     * Refuses to delete a URL equal to the current user's avatar. Otherwise it asks the view model
     * to delete it and, on success, returns RESULT_OK with the URL under "url" and closes; the
     * callback is bound to this activity's lifecycle through LifeCircleCallBack.
     */
    private void deleteImage(final String imageUrl) {
        //判断头像
        if (imageUrl.equals(UserInfoManager.instance.getUserInfo().getAvatar())) {

            ToastUtil.INSTANCE.showToast(this, "不能删除头像");
            return;
        }
        viewModel.deleteImage(imageUrl, new LifeCircleCallBack<>(getLifecycle(), new Function1<BaseBean, Unit>() {
            @Override
            public Unit invoke(BaseBean baseBean) {
                ToastUtil.INSTANCE.showToast(PreviewImgActivity.this, "删除成功");
                Intent intent = new Intent();
                intent.putExtra("url", imageUrl);
                setResult(Activity.RESULT_OK, intent);
                finish();
                // Returning null satisfies the Function1<BaseBean, Unit> signature.
                return null;
            }
        }));
    }

    /**
     * URL-mode counterpart of createBeanIntent; it sets no type extra, so initViewData falls back
     * to 0.
     */
    public static Intent createIntent(Context context, int startIndex, String userId, ArrayList<String> imgUrls) {
        Intent intent = new Intent(context, PreviewImgActivity.class);
        intent.putExtra("index", startIndex);
        intent.putExtra("user_id", userId);
        intent.putStringArrayListExtra("imgUrl_list", imgUrls);
        return intent;
    }


    /**
     * 把图片数据保存到本地相册
     */
    private void saveBitmap(Bitmap bitmap, String bitName) {
        // A null bitmap, as left by a failed decode, is skipped with no toast.
        if (bitmap == null) {
            return;
        }
        String fileName = null;
        File file = null;

        // Files go to DCIM/Camera under external storage, named bitName plus the current millis
        // and .jpg, e.g. homepage followed by that number.
        String savePath = Environment.getExternalStorageDirectory() + File.separator
                + Environment.DIRECTORY_DCIM
                + File.separator + "Camera" + File.separator;

        FileOutputStream fos = null;
        boolean written = false;
        try {
            file = new File(savePath, bitName + System.currentTimeMillis() + ".jpg");
            fileName = file.toString();
            fos = new FileOutputStream(fileName);
            // Writes JPEG data at quality 90, matching the .jpg name.
            written = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);

        } catch (Exception e) {
            e.getStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        //保存图片后发送广播通知更新数据库

        if (!written) {
            // Fallback when the JPEG write failed or threw: MediaStore inserts the bitmap itself,
            // using fileName as its title.
            MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, fileName, null);
        }
        // Asks the media scanner to index the file path so the image shows up in the gallery; this
        // runs on both the direct-write and fallback paths.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        sendBroadcast(intent);

        ToastUtil.INSTANCE.showToast(this, "已保存至本地相册");

    }

    /**
     * URL-mode pager adapter: one PreviewImgFragment per URL string, which that fragment always
     * shows as an image.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        private List<String> imageUrls;

        public MyPagerAdapter(FragmentManager fm, List<String> imageUrls) {
            super(fm);
            this.imageUrls = imageUrls;
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public Fragment getItem(int position) {
            return PreviewImgFragment.newInstance(imageUrls.get(position));
        }
    }
}
