package br.com.tortetra.taxi.drivermachine.obj.enumerator;

import android.content.Context;

import br.com.tortetra.taxi.drivermachine.R;

/**
 * Quem cancelou uma solicitação, com o código que o servidor envia.
 */
public enum ResponsavelCancelamentoEnum {
    PASSAGEIRO("P", R.string.cancelamento_passageiro),
    CENTRAL("C", R.string.cancelamento_central),
    TAXISTA("T", R.string.cancelamento_taxista);

    private final String data;
    private final int descricao;

    ResponsavelCancelamentoEnum(String data, int descricao) {
        this.data = data;
        this.descricao = descricao;
    }

    /**
     * O recurso de texto de quem cancelou; um código desconhecido conta como o passageiro.
     */
    public static int getDescricao(Context context, String data) {
        for (ResponsavelCancelamentoEnum responsavel : values()) {
            if (responsavel.data.equals(data)) {
                return responsavel.descricao;
            }
        }
        return PASSAGEIRO.descricao;
    }
}
