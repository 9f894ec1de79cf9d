/*
 * Formats text typed into an EditText against a mask in which each '#' takes the next digit and
 * any other character is copied as it stands. instanciar gives each field its own MascaraWatcher,
 * and each watcher runs aplicarMascara after every edit.
 */
package br.com.tortetra.taxi.drivermachine.textwatchers;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.lang.ref.WeakReference;

/**
 * Dá a um EditText o seu TextWatcher de máscara (como "###.###.###-##", # um dígito), que guarda o
 * campo só por referência fraca.
 */
public class WeakEditTextWatcherInstantiator {
    private final String mascara;

    public WeakEditTextWatcherInstantiator(String mascara) {
        this.mascara = mascara;
    }

    public TextWatcher instanciar(EditText editText) {
        return new MascaraWatcher(editText, mascara);
    }

    /**
     * Exemplo: "12345678909" com "###.###.###-##" dá "123.456.789-09"; dígitos a mais são cortados.
     */
    public static String aplicarMascara(String mascara, String texto) {
        // Every non-digit is stripped first, so text that is already formatted is reformatted from
        // its digits alone.
        String digitos = texto.replaceAll("\\D", "");
        StringBuilder resultado = new StringBuilder();
        int i = 0;
        for (char c : mascara.toCharArray()) {
            // The loop stops once the digits run out, so literals after the last digit are not
            // added: "123" gives "123" and "1234" gives "123.4" with the CPF mask.
            if (i >= digitos.length()) break;
            resultado.append(c == '#' ? digitos.charAt(i++) : c);
        }
        return resultado.toString();
    }

    private static class MascaraWatcher implements TextWatcher {
        private final WeakReference<EditText> campo;
        private final String mascara;
        /**
         * Set while this watcher replaces the text, because Editable.replace fires
         * afterTextChanged again on the same watcher.
         */
        private boolean formatando;

        MascaraWatcher(EditText editText, String mascara) {
            this.campo = new WeakReference<>(editText);
            this.mascara = mascara;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Returns at once during its own replacement, or once the field behind the weak
            // reference has been collected.
            if (formatando || campo.get() == null) return;
            String formatado = aplicarMascara(mascara, s.toString());
            // Replaces only when the result differs, so a second pass over text that is already
            // formatted changes nothing.
            if (!formatado.equals(s.toString())) {
                formatando = true;
                s.replace(0, s.length(), formatado);
                formatando = false;
            }
        }
    }
}
