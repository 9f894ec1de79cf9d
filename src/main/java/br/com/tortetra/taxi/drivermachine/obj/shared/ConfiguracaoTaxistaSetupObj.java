/*
 * Holds the taxista's server-side configuration as a SharedObj. carregar passes this class to the
 * inherited generic loader, and atualizar hands a new instance to the inherited substituir. Field
 * initializers give a default currency symbol "R$" and a wait time of 10. These apply whenever an
 * instance is built through its constructor and the loaded data does not override them.
 * siglaMoeda, nomeCidadeBandeira and tipo_veiculo have only getters, so code outside the class
 * cannot set them directly.
 */
package br.com.tortetra.taxi.drivermachine.obj.shared;

import android.content.Context;

/**
 * A configuração do taxista vinda do servidor.
 */
public class ConfiguracaoTaxistaSetupObj extends SharedObj {
    /**
     * Values compared against tipo_veiculo.
     */
    public static final String TIPO_VEICULO_EXECUTIVO = "EXECUTIVO";
    public static final String TIPO_VEICULO_MOTO = "MOTO";

    /**
     * Primitive flags, so they read as false until loaded or set.
     */
    private boolean usarReskinEstatisticasExtrato;
    private boolean reskinTelaAceite;
    private String siglaMoeda = "R$";
    /**
     * Boxed, and setTempo_espera accepts null, so unboxing getTempo_espera() without a check
     * throws NullPointerException after it has been cleared.
     */
    private Integer tempo_espera = 10;
    private String nomeCidadeBandeira;
    /**
     * Boxed, so a missing minimum reads as null rather than 0.
     */
    private Float saldo_minimo_corrida_presencial;
    private String tipo_veiculo;
    private boolean permite_solicitacao_espera;
    private String tipo_botao_aceite;

    /**
     * The class token tells the inherited loader which type to build.
     */
    public static ConfiguracaoTaxistaSetupObj carregar(Context ctx) {
        return carregar(ctx, ConfiguracaoTaxistaSetupObj.class);
    }

    /**
     * A configuração nova passa a ser a instância viva, e é gravada.
     */
    public static void atualizar(Context ctx, ConfiguracaoTaxistaSetupObj nova) {
        substituir(ctx, nova);
    }

    public boolean isUsarReskinEstatisticasExtrato() {
        return usarReskinEstatisticasExtrato;
    }

    public void setUsarReskinEstatisticasExtrato(boolean usarReskinEstatisticasExtrato) {
        this.usarReskinEstatisticasExtrato = usarReskinEstatisticasExtrato;
    }

    public boolean isReskinTelaAceite() {
        return reskinTelaAceite;
    }

    public void setReskinTelaAceite(boolean reskinTelaAceite) {
        this.reskinTelaAceite = reskinTelaAceite;
    }

    public String getSiglaMoeda() {
        return siglaMoeda;
    }

    public Integer getTempo_espera() {
        return tempo_espera;
    }

    public void setTempo_espera(Integer tempo_espera) {
        this.tempo_espera = tempo_espera;
    }

    public String getNomeCidadeBandeira() {
        return nomeCidadeBandeira;
    }

    public Float getSaldo_minimo_corrida_presencial() {
        return saldo_minimo_corrida_presencial;
    }

    public void setSaldo_minimo_corrida_presencial(Float saldo_minimo_corrida_presencial) {
        this.saldo_minimo_corrida_presencial = saldo_minimo_corrida_presencial;
    }

    public String getTipo_veiculo() {
        return tipo_veiculo;
    }

    public boolean isPermite_solicitacao_espera() {
        return permite_solicitacao_espera;
    }

    public void setPermite_solicitacao_espera(boolean permite_solicitacao_espera) {
        this.permite_solicitacao_espera = permite_solicitacao_espera;
    }

    public String getTipo_botao_aceite() {
        return tipo_botao_aceite;
    }

    public void setTipo_botao_aceite(String tipo_botao_aceite) {
        this.tipo_botao_aceite = tipo_botao_aceite;
    }
}
