/*
 * Starts a text-to-speech engine as soon as it is constructed and reports through a
 * TextToSpeechStartupListener how startup ended. Startup is asynchronous: the engine calls back
 * when ready, and the language is then checked. Only on success is the configured engine handed to
 * the listener; every failure path shuts the engine down first.
 */
package br.com.tortetra.taxi.drivermachine.util.tts;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

public class TextToSpeechInitializer {

    private Handler handler = null;

    private Context context;
    private TextToSpeech tts;

    private TextToSpeechStartupListener callback;

    public TextToSpeechInitializer(Context context, final Locale locale, String engine, TextToSpeechStartupListener callback) {
        this.callback = callback;
        this.context = context;

        createTextToSpeech(locale, engine);
    }

    private void createTextToSpeech(final Locale locale, String engine) {
        // A named engine is used only on API 14 or later and when engine is non-null; otherwise
        // the default engine starts. Both listeners behave the same.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && engine != null) {
            tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {
                        setTextToSpeechSettings(locale);
                    } else {
                        tts.shutdown();
                        callback.onFailedToInit();
                    }
                }
            }, engine);
        } else {
            tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {
                        setTextToSpeechSettings(locale);
                    } else {
                        tts.shutdown();
                        callback.onFailedToInit();
                    }
                }
            });
        }
    }

    private void setTextToSpeechSettings(Locale locale) {
        int result;

        if (locale == null) {
            locale = Locale.getDefault();
        }

        result = tts.isLanguageAvailable(locale);

        // Any of the three available results sets the language. A result other than the five
        // handled leaves the engine running with no callback at all.
        switch (result) {
            case TextToSpeech.LANG_COUNTRY_AVAILABLE:
            case TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE:
            case TextToSpeech.LANG_AVAILABLE:
                tts.setLanguage(locale);
                callback.onSuccessfulInit(tts);
                break;
            case TextToSpeech.LANG_MISSING_DATA:
                tts.shutdown();
                callback.onRequireLanguageData();
                break;
            case TextToSpeech.LANG_NOT_SUPPORTED:
                tts.shutdown();
                callback.onLanguageNotSupported();
                break;

        }
    }

    /**
     * Registers on the engine created in the constructor, whether or not its startup has finished.
     */
    public void setOnUtteranceCompleted(TextToSpeech.OnUtteranceCompletedListener listener) {
        tts.setOnUtteranceCompletedListener(listener);
    }

    /**
     * Opens the engine's install-data screen, the usual answer to onRequireLanguageData.
     */
    public void installLanguageData() {
        Intent intent = new Intent();
        intent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
        context.startActivity(intent);
    }
}
