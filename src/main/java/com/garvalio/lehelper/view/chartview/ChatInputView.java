/*
 * Builds the bar in code and turns button presses and touches on the talk button into calls on two
 * listeners: sendListener gets texts, photo presses and record actions, and statusListener gets
 * the start time and the end of a recording. The recording flag is the shared state.
 * startRecording sets it before telling sendListener, so that listener can refuse by calling
 * setRecording(false). Each path that ends a recording goes through setRecording(false), which
 * reports the end at most once per recording. voiceMode picks whether the text field or the talk
 * button shows, and together with sendEnabled it decides whether the send button works.
 */
package com.garvalio.lehelper.view.chartview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The input bar of a chat: a voice/text switch, a text field or a hold-to-talk button, a photo button and a send
 * button. Sliding up off the hold-to-talk button before releasing cancels the recording.
 */
public class ChatInputView extends LinearLayout {

    private final Button switchButton;
    private final EditText textInput;
    private final Button talkButton;
    private final Button photoButton;
    private final Button sendButton;

    private ChatInputListener sendListener;
    private ChatStatusListener statusListener;
    private boolean voiceMode;
    private boolean recording;
    /**
     * setSendEnabled(false) clears this, which disables both the talk button and the send button.
     */
    private boolean sendEnabled = true;

    public ChatInputView(Context context) {
        this(context, null);
    }

    public ChatInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        switchButton = new Button(context);
        switchButton.setText("语音");
        textInput = new EditText(context);
        textInput.setHint("请输入发送内容");
        talkButton = new Button(context);
        talkButton.setText("按住 说话");
        talkButton.setVisibility(GONE);
        photoButton = new Button(context);
        photoButton.setText("图片");
        sendButton = new Button(context);
        sendButton.setText("发送");

        addView(switchButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(textInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(talkButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(photoButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        switchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVoiceMode(!voiceMode);
            }
        });
        photoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendListener != null) {
                    sendListener.onPhotoClick(v);
                }
            }
        });
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = textInput.getText().toString();
                // blank text goes on too: the screen's own check tells the person what is wrong
                if (sendListener == null) {
                    return;
                }
                sendListener.onSendText(v, text);
                // The field is cleared only after the listener has the text; with no listener the
                // text stays.
                textInput.setText("");
            }
        });
        textInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                updateSendButton();
            }
        });
        talkButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startRecording(v);
                        return true;
                    case MotionEvent.ACTION_UP:
                        // getY is measured from the button's top, so a negative value means the
                        // finger was released above it, e.g. -40 cancels; a release inside or
                        // below the button sends.
                        endRecording(v, event.getY() < 0 ? ChatInputListener.ACTION_CANCEL : ChatInputListener.ACTION_SEND);
                        return true;
                    // The system can cancel the gesture midway, which always counts as a cancel.
                    case MotionEvent.ACTION_CANCEL:
                        endRecording(v, ChatInputListener.ACTION_CANCEL);
                        return true;
                    // Consuming moves and other actions keeps the rest of the gesture on this
                    // button until it ends.
                    default:
                        return true;
                }
            }
        });
        // Sets the send button's starting state from sendEnabled and voiceMode.
        updateSendButton();
    }

    public void setSendListener(ChatInputListener listener) {
        this.sendListener = listener;
    }

    public void setStatusListener(ChatStatusListener listener) {
        this.statusListener = listener;
    }

    /** false ends the recording state of the bar (e.g. when the screen refused to record) */
    public void setRecording(boolean recording) {
        // onRecordEnd fires only on a change from true to false, so repeated false calls report
        // nothing more.
        if (this.recording && !recording) {
            fireEnd();
        }
        this.recording = recording;
        talkButton.setText(recording ? "松开 发送" : "按住 说话");
    }

    /** whether sending (text and voice) is allowed */
    public void setSendEnabled(boolean enabled) {
        this.sendEnabled = enabled;
        talkButton.setEnabled(enabled);
        if (!enabled) {
            // Ends any recording in progress with ACTION_CANCEL; endRecording does nothing when no
            // recording is running.
            endRecording(talkButton, ChatInputListener.ACTION_CANCEL);
        }
        updateSendButton();
    }

    public boolean isRecording() {
        return recording;
    }

    private void setVoiceMode(boolean voice) {
        voiceMode = voice;
        switchButton.setText(voice ? "键盘" : "语音");
        textInput.setVisibility(voice ? GONE : VISIBLE);
        talkButton.setVisibility(voice ? VISIBLE : GONE);
        updateSendButton();
    }

    private void updateSendButton() {
        sendButton.setEnabled(sendEnabled && !voiceMode);
    }

    private void startRecording(View v) {
        // A second touch-down during a recording, or any touch-down while sending is disabled, is
        // ignored.
        if (!sendEnabled || recording) {
            return;
        }
        // The flag is set before the listener runs, so the listener can refuse the recording
        // through setRecording(false).
        setRecording(true);
        if (sendListener != null) {
            fireAction(v, ChatInputListener.ACTION_START);
        }
        // A refusal has already fired onRecordEnd through setRecording(false), so onRecordStart is
        // skipped and statusListener sees an end with no start.
        if (!recording) {
            return;
        }
        if (statusListener != null) {
            statusListener.onRecordStart(System.currentTimeMillis());
        }
    }

    private void endRecording(View v, int action) {
        if (!recording) {
            return;
        }
        // State is cleared before the listener hears the action, so a call back into this view
        // from the listener already sees no recording.
        setRecording(false);
        if (sendListener != null) {
            fireAction(v, action);
        }
    }

    private void fireAction(View v, int action) {
        sendListener.onRecordAction(v, action);
    }

    private void fireEnd() {
        if (statusListener != null) {
            statusListener.onRecordEnd();
        }
    }
}
