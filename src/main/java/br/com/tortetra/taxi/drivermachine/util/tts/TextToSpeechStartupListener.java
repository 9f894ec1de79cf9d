/*
 * Outcomes TextToSpeechInitializer reports; only onSuccessfulInit receives the engine, which the
 * others leave shut down.
 */
package br.com.tortetra.taxi.drivermachine.util.tts;

import android.speech.tts.TextToSpeech;

public interface TextToSpeechStartupListener {
    public void onSuccessfulInit(TextToSpeech tts);

    public void onLanguageNotSupported();

    public void onRequireLanguageData();

    public void onFailedToInit();
}
