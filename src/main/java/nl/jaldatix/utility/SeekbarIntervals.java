package nl.jaldatix.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.List;

/**
 * A seek bar that stops at a few steps, each with its label above it (such as the text sizes
 * "x1.0" to "x2.5" of the article screen); its progress is the step's index.
 */
public class SeekbarIntervals extends LinearLayout {

    private final LinearLayout labels;
    private final SeekBar seekBar;

    public SeekbarIntervals(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        labels = new LinearLayout(context);
        seekBar = new SeekBar(context);
        addView(labels, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setIntervals(List<String> intervals) {
        labels.removeAllViews();
        for (String interval : intervals) {
            TextView label = new TextView(getContext());
            label.setText(interval);
            label.setGravity(Gravity.CENTER);
            labels.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        seekBar.setMax(Math.max(0, intervals.size() - 1));
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        seekBar.setOnSeekBarChangeListener(listener);
    }
}
