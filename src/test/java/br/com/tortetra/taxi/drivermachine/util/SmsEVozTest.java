/*
 * Tests for sending SMS and starting text-to-speech. SendSMS opens the SMS app with the number and
 * message filled in. Sent and delivered broadcasts then turn each result code into a toast.
 * TextToSpeechInitializer checks whether the locale is available once the engine reports init, and
 * calls the matching listener method. A custom shadow lets each step choose the availability
 * answer.
 */
package br.com.tortetra.taxi.drivermachine.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.telephony.SmsManager;

import br.com.tortetra.taxi.drivermachine.util.sms.SendSMS;
import br.com.tortetra.taxi.drivermachine.util.tts.TextToSpeechInitializer;
import br.com.tortetra.taxi.drivermachine.util.tts.TextToSpeechStartupListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SmsEVozTest.SombraTextToSpeech.class)
public class SmsEVozTest {

    /**
     * O motor de voz com a resposta de disponibilidade do idioma escolhida pelo teste.
     */
    @Implements(TextToSpeech.class)
    public static class SombraTextToSpeech extends ShadowTextToSpeech {
        /**
         * This field is static, so it is shared by every shadowed engine. It must be set before
         * the onInit that reads it.
         */
        static int disponibilidade;

        @Implementation
        protected int isLanguageAvailable(Locale locale) {
            return disponibilidade;
        }
    }

    private String toastDoEnvio(String acao, int resultado) {
        // resultado is passed as the ordered broadcast's initial result code. The package
        // restriction keeps the broadcast inside the app. Idling the main looper delivers it
        // before the latest toast is read.
        RuntimeEnvironment.getApplication().sendOrderedBroadcast(new Intent(acao).setPackage(RuntimeEnvironment.getApplication().getPackageName()),
                null, null, null, resultado, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void smsAbreOAppPreenchidoEORecebedorMostraOResultado() {
        Activity tela = Robolectric.buildActivity(Activity.class).setup().get();
        SendSMS.getInstance().sendSMS(tela, "11999990000", "Estou chegando");
        Intent sms = shadowOf(tela).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:11999990000", sms.getDataString());
        assertEquals("Estou chegando", sms.getStringExtra("sms_body"));

        // RESULT_OK gives one toast for sent and another for delivered. No service and generic
        // failure give distinct send errors. RESULT_CANCELED on delivery reports that the SMS was
        // not delivered.
        assertEquals("SMS enviado.", toastDoEnvio(SendSMS.SENT_ACTION, Activity.RESULT_OK));
        assertEquals("SMS entregue.", toastDoEnvio(SendSMS.DELIVERED_ACTION, Activity.RESULT_OK));
        assertEquals("SMS não enviado: o aparelho está sem sinal.", toastDoEnvio(SendSMS.SENT_ACTION, SmsManager.RESULT_ERROR_NO_SERVICE));
        assertEquals("Não foi possível enviar o SMS.", toastDoEnvio(SendSMS.SENT_ACTION, SmsManager.RESULT_ERROR_GENERIC_FAILURE));
        assertEquals("O SMS não foi entregue.", toastDoEnvio(SendSMS.DELIVERED_ACTION, Activity.RESULT_CANCELED));
    }

    @Test
    public void vozAvisaOResultadoDaInicializacao() {
        List<String> avisos = new ArrayList<>();
        TextToSpeechStartupListener ouvinte = new TextToSpeechStartupListener() {
            public void onSuccessfulInit(TextToSpeech tts) { avisos.add("sucesso"); }
            public void onLanguageNotSupported() { avisos.add("sem suporte"); }
            public void onRequireLanguageData() { avisos.add("faltam dados"); }
            public void onFailedToInit() { avisos.add("falha"); }
        };
        Activity tela = Robolectric.buildActivity(Activity.class).setup().get();
        // The shadow engine never calls onInit itself, so each pass fires SUCCESS by hand. The
        // availability answer then decides the callback: COUNTRY_AVAILABLE means success,
        // MISSING_DATA means data is needed, and NOT_SUPPORTED means no support.
        int[] resultados = {TextToSpeech.LANG_COUNTRY_AVAILABLE, TextToSpeech.LANG_MISSING_DATA, TextToSpeech.LANG_NOT_SUPPORTED};
        for (int resultado : resultados) {
            SombraTextToSpeech.disponibilidade = resultado;
            new TextToSpeechInitializer(tela, new Locale("pt", "BR"), "com.google.android.tts", ouvinte);
            ((ShadowTextToSpeech) Shadow.extract(ShadowTextToSpeech.getLastTextToSpeechInstance())).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        }
        // A null locale and engine, followed by an ERROR init, reach onFailedToInit.
        TextToSpeechInitializer falho = new TextToSpeechInitializer(tela, null, null, ouvinte);
        ((ShadowTextToSpeech) Shadow.extract(ShadowTextToSpeech.getLastTextToSpeechInstance())).getOnInitListener().onInit(TextToSpeech.ERROR);
        assertEquals(List.of("sucesso", "faltam dados", "sem suporte", "falha"), avisos);

        falho.installLanguageData();
        // installLanguageData starts the engine's install-data activity.
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(tela).getNextStartedActivity().getAction());
    }
}
