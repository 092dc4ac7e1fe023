package app.keyboard

import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import app.util2.ButtonStyleUtils
import app.util2.UiUtils

/**
 * IME (Input Method Editor) height adjuster for keyboard visibility
 * Handles button and edit panel positioning when keyboard appears/disappears
 * Implements both WindowInsetsAnimationCallback and OnApplyWindowInsetsListener
 * @property root The root view of the layout
 * @property button The button to be adjusted
 * @property editPanel Optional edit panel container
 */
class ImeHeightAdjuster(
    private val root: View,
    private val button: View,
    private val editPanel: View?
) : WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP), OnApplyWindowInsetsListener {

    /**
     * Zero in these fields means not measured yet; onPrepare fills them. DISPATCH_MODE_STOP
     * keeps animation callbacks from reaching root's children.
     */
    private var startOffset = 0  // 從按鈕底部到鍵盤頂部的距離
    private var savedMargin = 0  // 保存原始 bottomMargin（用於按鈕）
    private var savedHeight = 0  // 保存原始高度（用於編輯面板）
    private var lastInsets: WindowInsetsCompat? = null
    private var animating = false // 手動追蹤動畫狀態
    private var buttonMeasured = false // 是否已保存按鈕原始 bottomMargin

    /**
     * 計算並更新按鈕/編輯面板的 bottomMargin/高度
     * 在 SDK 10 和 SDK 11+ 兩種模式下共用
     */
    private fun updateBottomMargin(imeInsets: Insets) {
        // Until onPrepare has measured a baseline, no change is made. With no IME inset at all,
        // the current margin or height is also left as it is.
        if (imeInsets == Insets.NONE || (startOffset == 0 && savedHeight == 0)) {
            return
        }

        // 計算邏輯：
        // - 鍵盤可見高度未超過 startOffset 時：保持原始 bottomMargin/高度
        // - 超過 startOffset 時：按鈕上移或編輯面板縮小超出的部分
        val imeVisibleHeight = imeInsets.bottom - imeInsets.top

        // 如果編輯面板可見，調整編輯面板高度
        if (editPanel != null && editPanel.visibility == View.VISIBLE) {
            // 調整編輯面板高度，避免鍵盤遮擋
            val adjustedHeight = if (imeVisibleHeight > startOffset) {
                // 編輯面板需要縮小高度（減去鍵盤會遮擋的部分）
                savedHeight - (imeVisibleHeight - startOffset)
            } else {
                // Example: savedHeight 1000, startOffset 300 and an 800 px keyboard give 1000 -
                // 500 = 500.
                savedHeight
            }

            val layoutParams = editPanel.layoutParams as ViewGroup.MarginLayoutParams
            // Layout params are reassigned only on change, avoiding a layout request on every
            // animation frame.
            if (layoutParams.height != adjustedHeight) {
                layoutParams.height = adjustedHeight
                editPanel.layoutParams = layoutParams
            }
        } else {
            // 編輯面板不可見，調整按鈕位置
            val newMargin = if (imeVisibleHeight > startOffset) {
                // 按鈕需要上移（留出鍵盤空間）
                savedMargin + (imeVisibleHeight - startOffset)
            } else {
                // 鍵盤收起，恢復原始 margin
                savedMargin
            }

            // Example: savedMargin 16, startOffset 300 and an 800 px keyboard give 16 + 500 = 516.
            val layoutParams = button.layoutParams as ViewGroup.MarginLayoutParams
            if (layoutParams.bottomMargin != newMargin) {
                layoutParams.bottomMargin = newMargin
                button.layoutParams = layoutParams
            }
        }
    }

    /**
     * Android 10 fallback: handle initial state and instant changes
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Handle system bars
        val sysBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Zero system bar insets leave the previous padding untouched.
        if (sysBarsInsets != Insets.NONE) {
            v.setPadding(sysBarsInsets.left, 0, sysBarsInsets.right, sysBarsInsets.bottom)
        }

        // Only handle IME if not currently animating (Android 11+)
        // Android 10 will handle IME here directly
        if (!animating) {
            // While an IME animation runs, onProgress drives the layout, so the final inset value
            // is not applied early here.
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
            updateBottomMargin(imeInsets)
        }

        // Kept so onEnd can reapply the final insets once animating is false.
        lastInsets = insets
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * Handle animation preparation - Android 11+
     */
    override fun onPrepare(ani: WindowInsetsAnimationCompat) {
        // 僅處理鍵盤動畫
        if ((ani.typeMask and WindowInsetsCompat.Type.ime()) != 0) {
            animating = true // Android 11+
            // Any panel state except GONE takes this branch. updateBottomMargin, however, resizes
            // the panel only when VISIBLE.
            if (editPanel?.visibility != View.GONE && editPanel != null) {
                // 保存初始高度
                if (savedHeight == 0) {
                    // A panel that measures 0 high leaves savedHeight at 0, so this is measured
                    // again on the next animation.
                    savedHeight = editPanel.height
                }
                // 計算按鈕底部到螢幕底部的距離
                startOffset =
                    root.height - (button.height + UiUtils.dpToPx(editPanel.context, 4) + ButtonStyleUtils.getTopOffset(button))
            } else {
                if (!buttonMeasured) {
                    // 保存按鈕的原始 bottomMargin
                    val layoutParams = button.layoutParams as ViewGroup.MarginLayoutParams
                    savedMargin = layoutParams.bottomMargin
                    buttonMeasured = true
                }
                // 計算按鈕底部到螢幕底部的距離
                val buttonBottomPadding = ButtonStyleUtils.getTopOffset(button)
                // Example: root 2000, button 120, top offset 8, margin 32 give 2000 - 128 - 32
                // = 1840.
                startOffset = root.height - (button.height + buttonBottomPadding) - savedMargin
            }
        }
    }

    /**
     * Handle animation end - Android 11+
     */
    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        // 僅處理鍵盤動畫
        if (animating && (animation.typeMask and WindowInsetsCompat.Type.ime()) != 0) {
            // Reapplying lastInsets through root's listener applies the settled IME inset, now
            // that animating is false.
            animating = false // Android 11+

            // 動畫結束後做最終調整
            lastInsets?.let { insets ->
                ViewCompat.dispatchApplyWindowInsets(root, insets)
            }
        }
    }

    /**
     * Update margins/height during animation - Android 11+
     */
    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: MutableList<WindowInsetsAnimationCompat>
    ): WindowInsetsCompat {
        // Update during animation
        val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
        updateBottomMargin(imeInsets)
        // The insets pass on unchanged.
        return insets
    }
}
