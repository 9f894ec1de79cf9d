/*
 * Holds the fields shared by the offered-ride records, which CorridasDisponiveisObj,
 * CorridasPendentesObj and CorridasProgramadasObj extend with their own extras. The class is
 * abstract and offers only getters. Its fields are therefore filled by reflection, as in JSON or
 * Java deserialization, and the rest of the code can only read them.
 */
package br.com.tortetra.taxi.drivermachine.obj.json;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Os dados que os três tipos de corrida oferecida (disponível, pendente, programada) têm em comum.
 */
public abstract class CorridaBaseJson implements Serializable {
    private String id;
    private String observacao;
    private String[] tags;
    private String aviso_taxista;
    /**
     * Primitive flags read as false when the data lacks them. solicitacao_via_app is a boxed
     * Boolean and can stay null, so callers must handle three states.
     */
    private boolean pedido_via_ticket;
    private boolean pedido_via_voucher;
    private String nome_categoria;
    private String tipo_operacao;
    private String endereco_partida;
    private String bairro_partida;
    private String nome_cidade_partida;
    private String apelido_endereco_partida;
    private String nome_bandeira_chamada;
    private Boolean solicitacao_via_app;
    /**
     * The stop list and the two counts are filled independently. Nothing here keeps
     * qtd_paradas_rota or qtd_paradas equal to the list size, and qtd_paradas is text, not a
     * number.
     */
    private ArrayList<ParadaObj> paradas;
    private int qtd_paradas_rota;
    private String qtd_paradas;
    /**
     * Boxed, so a ride without a discount reads as null rather than 0.
     */
    private Float perc_desconto;
    private String nomeEmpresa;
    private String endereco_desejado;
    private String bairro_desejado;
    private boolean retorno_rota;
    /**
     * Primitive doubles, so a missing value reads as 0.0 and cannot be told apart from a real
     * zero.
     */
    private double valor_ganho;
    private double estimativa_km;
    private String fator;

    public String getId() {
        return id;
    }

    public String getObservacao() {
        return observacao;
    }

    /**
     * Returns the array itself, so changes a caller makes alter this record.
     */
    public String[] getTags() {
        return tags;
    }

    public String getAviso_taxista() {
        return aviso_taxista;
    }

    public boolean isPedido_via_ticket() {
        return pedido_via_ticket;
    }

    public boolean isPedido_via_voucher() {
        return pedido_via_voucher;
    }

    public String getNome_categoria() {
        return nome_categoria;
    }

    public String getTipo_operacao() {
        return tipo_operacao;
    }

    public String getEndereco_partida() {
        return endereco_partida;
    }

    public String getBairro_partida() {
        return bairro_partida;
    }

    public String getNome_cidade_partida() {
        return nome_cidade_partida;
    }

    public String getApelido_endereco_partida() {
        return apelido_endereco_partida;
    }

    public String getNome_bandeira_chamada() {
        return nome_bandeira_chamada;
    }

    public Boolean getSolicitacao_via_app() {
        return solicitacao_via_app;
    }

    /**
     * Returns the stored list itself, not a copy, and it may be null.
     */
    public ArrayList<ParadaObj> getParadas() {
        return paradas;
    }

    public int getQtd_paradas_rota() {
        return qtd_paradas_rota;
    }

    public String getQtd_paradas() {
        return qtd_paradas;
    }

    public Float getPerc_desconto() {
        return perc_desconto;
    }

    public String getNomeEmpresa() {
        return nomeEmpresa;
    }

    public String getEndereco_desejado() {
        return endereco_desejado;
    }

    public String getBairro_desejado() {
        return bairro_desejado;
    }

    public boolean isRetorno_rota() {
        return retorno_rota;
    }

    public double getValor_ganho() {
        return valor_ganho;
    }

    public double getEstimativa_km() {
        return estimativa_km;
    }

    public String getFator() {
        return fator;
    }
}
