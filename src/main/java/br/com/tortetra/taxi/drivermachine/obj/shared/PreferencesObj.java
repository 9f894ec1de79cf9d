package br.com.tortetra.taxi.drivermachine.obj.shared;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * As preferências do próprio taxista (as SharedPreferences padrão da tela de configurações).
 */
public class PreferencesObj {
    private final SharedPreferences prefs;

    private PreferencesObj(Context ctx) {
        prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    public static PreferencesObj getInstance(Context ctx) {
        return new PreferencesObj(ctx);
    }

    /**
     * Mensagens de chat e avisos trazem a tela para frente em vez de só notificar.
     */
    public boolean isPopupMessages() {
        return prefs.getBoolean("pref_popup_messages", false);
    }

    /**
     * "1" arrastável, demais clicável; sem escolha do taxista vale a da configuração.
     */
    public String getTipoBotaoAceite(ConfiguracaoTaxistaSetupObj config) {
        return prefs.getString("pref_tipo_botao_aceite", config.getTipo_botao_aceite());
    }
}
