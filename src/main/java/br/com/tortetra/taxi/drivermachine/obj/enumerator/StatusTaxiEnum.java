package br.com.tortetra.taxi.drivermachine.obj.enumerator;

import android.content.Context;

import br.com.tortetra.taxi.drivermachine.R;

/**
 * Status do taxista, com o código que o servidor envia.
 */
public enum StatusTaxiEnum {
    LIVRE("L", R.string.status_livre),
    OCUPADO("O", R.string.status_ocupado),
    TRANSICAO("T", R.string.status_transicao);

    private final String data;
    private final int texto;

    StatusTaxiEnum(String data, int texto) {
        this.data = data;
        this.texto = texto;
    }

    public String getData() {
        return data;
    }

    /**
     * Texto da barra de status para o código; um código desconhecido dá texto vazio.
     */
    public static String getText(String data, Context context) {
        for (StatusTaxiEnum status : values()) {
            if (status.data.equals(data)) {
                return context.getString(status.texto);
            }
        }
        return "";
    }
}
