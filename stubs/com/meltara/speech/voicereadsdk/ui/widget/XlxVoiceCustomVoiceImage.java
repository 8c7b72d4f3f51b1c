package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Stand-in for the voice-ad SDK's microphone image: holding it down records, letting go ends.
 */
public class XlxVoiceCustomVoiceImage extends ImageView {

    private RecordListener recordListener;

    public XlxVoiceCustomVoiceImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecordListener(RecordListener recordListener) {
        this.recordListener = recordListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recordListener != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                recordListener.onRecordStart();
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                recordListener.onRecordEnd();
            }
        }
        return true;
    }

    public interface RecordListener {
        void onRecordStart();

        void onRecordEnd();
    }
}
