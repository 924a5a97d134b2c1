/*
 * setKeyValues supplies the keypad's digit layout. It must run before the list binds, because
 * keyValues stays null until then. onBindViewHolder copies each key's digit into its tag and
 * visibility, and NumberClickDelegate reads the tag back on a tap, so one listener per view
 * reports whatever digit that view currently shows. Position 11 is the delete key: its holder sets
 * up its own listeners and is never bound, so keyValues needs only 11 entries.
 */
package com.priritix.applock.activities.pinLock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priritix.applock.R;
import com.priritix.applock.base.AppConstants;
import com.priritix.applock.base.BaseActivity;
import com.priritix.applock.utils.PreferenceStore;

import java.util.List;

/**
 * Adapter of the PIN keypad: twelve keys in rows of three, the ten digits in keyValues order with
 * a blank key 10 and the delete key 12. With a theme that has number images the digits show
 * number_0 ... number_9 instead of text.
 */
public class PinLockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Every position except 11 uses this type.
     */
    private static final int TYPE_NUMBER = 0;
    private static final int TYPE_DELETE = 1;

    private final Context context;
    /**
     * Read once, in the constructor. A change to the theme's image flag takes effect only in a new
     * adapter.
     */
    private final boolean numberImages;
    /**
     * Null until setKeyValues is called.
     */
    private int[] keyValues;
    /**
     * NumberClickDelegate calls this with the tag of the key that was tapped.
     */
    KeyListener keyListener;

    public interface KeyListener {
        /**
         * keyValue is the digit shown on the key. The blank key is INVISIBLE, and invisible views
         * receive no taps, so its -1 is never reported.
         */
        void onNumberClicked(int keyValue);

        /**
         * The delete key was tapped.
         */
        void onDeleteClicked();

        /**
         * The delete key was held.
         */
        void onDeleteLongClicked();
    }

    PinLockAdapter(Context context) {
        this.context = context;
        this.numberImages = new PreferenceStore(context).getBoolean(AppConstants.numberImageAvailableKey);
    }

    /**
     * Lays the ten digits on keys 1-9 and 11; -1 marks the blank key.
     */
    void setKeyValues(List<Integer> digits) {
        // digits must hold at least 10 values. Example: [1,2,...,9,0] puts 1 through 9 at
        // positions 0 to 8, -1 at position 9 and 0 at position 10.
        keyValues = new int[11];
        for (int i = 0; i < 11; i++) {
            keyValues[i] = i < 9 ? digits.get(i) : i == 9 ? -1 : digits.get(9);
        }
        // Rebinds every key so the new order appears at once.
        notifyDataSetChanged();
    }

    Animation getPressAnimation() {
        // Shrinks the key to 85% around its centre; each call returns a new animation.
        Animation press = new ScaleAnimation(1f, 0.85f, 1f, 0.85f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        press.setDuration(100);
        return press;
    }

    @Override
    public int getItemCount() {
        return 12;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 11 ? TYPE_DELETE : TYPE_NUMBER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView key = new TextView(context);
        // getDimension already returns pixels, and casting to int drops the fraction.
        int size = (int) DimenUtils.getDimension(context, R.dimen.keypad_button_size);
        key.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        key.setGravity(Gravity.CENTER);
        key.setTextColor(Color.WHITE);
        // Uses pixel units because the value is already in pixels; scaling it as sp would scale it
        // twice.
        key.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getDimension(context, R.dimen.keypad_text_size));
        if (viewType == TYPE_DELETE) {
            key.setText(R.string.pin_key_delete);
            key.setBackgroundResource(R.drawable.pin_key_background);
            return new DeleteHolder(key, this);
        }
        // The listener is attached once, when the view is created. The digit it reports comes from
        // the tag set at bind time, so a recycled view reports its current digit.
        key.setOnClickListener(new NumberClickDelegate(this));
        return new NumberHolder(key);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The delete key has nothing to bind. Returning here also avoids reading keyValues[11],
        // which does not exist.
        if (holder instanceof DeleteHolder) {
            return;
        }
        TextView key = (TextView) holder.itemView;
        int value = keyValues[position];
        key.setTag(value);
        // INVISIBLE, not GONE, so the blank key still takes its cell in the three-column grid.
        key.setVisibility(value < 0 ? View.INVISIBLE : View.VISIBLE);
        // An image is looked up only when the theme flag is on and the key holds a digit. If no
        // image comes back, the key falls back to text.
        Bitmap image = numberImages && value >= 0 ? BaseActivity.loadPatternImage("number_" + value) : null;
        if (image != null) {
            // Each branch resets both text and background, because a recycled view may still carry
            // the other style.
            key.setText("");
            key.setBackground(new BitmapDrawable(context.getResources(), image));
        } else {
            key.setText(value < 0 ? "" : String.valueOf(value));
            key.setBackgroundResource(R.drawable.pin_key_background);
        }
    }

    static class NumberHolder extends RecyclerView.ViewHolder {
        NumberHolder(View keyView) {
            super(keyView);
        }
    }

    /**
     * Holder of the delete key.
     */
    static class DeleteHolder extends RecyclerView.ViewHolder {
        /**
         * Kept for the click, long-click and touch delegates created in the constructor.
         */
        final PinLockAdapter adapter;
        final View keyView;

        DeleteHolder(View keyView, PinLockAdapter adapter) {
            super(keyView);
            this.adapter = adapter;
            this.keyView = keyView;
            keyView.setOnClickListener(new KeyClickDelegate(this, adapter));
            keyView.setOnLongClickListener(new KeyLongClickDelegate(this, adapter));
            keyView.setOnTouchListener(new KeyTouchDelegate(this, adapter));
        }
    }
}
