// Stand-in for the SenseTime effects SDK's preview-size listener (SDK not served).
package sensetime.senseme.com.effects.display;

public interface ChangePreviewSizeListener {
    void onChangePreviewSize(int width, int height);
}
