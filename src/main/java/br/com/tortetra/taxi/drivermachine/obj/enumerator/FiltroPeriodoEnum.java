package br.com.tortetra.taxi.drivermachine.obj.enumerator;

import com.google.gson.annotations.SerializedName;

/**
 * Período do extrato; a sigla é o que vai ao servidor.
 */
public enum FiltroPeriodoEnum {
    @SerializedName("M")
    ESTE_MES("M"),
    @SerializedName("S")
    ESTA_SEMANA("S");

    private final String sigla;

    FiltroPeriodoEnum(String sigla) {
        this.sigla = sigla;
    }

    public String getSigla() {
        return sigla;
    }

    /**
     * Sigla desconhecida ou nula dá o mês corrente.
     */
    public static FiltroPeriodoEnum getFiltroPeriodoFromSigla(String sigla) {
        for (FiltroPeriodoEnum periodo : values()) {
            if (periodo.sigla.equals(sigla)) {
                return periodo;
            }
        }
        return ESTE_MES;
    }
}
