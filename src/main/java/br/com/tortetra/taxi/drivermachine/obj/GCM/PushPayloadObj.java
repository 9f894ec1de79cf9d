/*
 * Holds one push after PushObjFactory.criar has filled it: the push type, chat identifiers, ride
 * status, support-point data and a credit value, reached through plain getters and setters. Every
 * field type is Serializable, MensagemJson included, so a whole payload can be serialized.
 * Conversa reads conversaId and solicitacaoId from it.
 */
package br.com.tortetra.taxi.drivermachine.obj.GCM;

import br.com.tortetra.taxi.drivermachine.obj.json.MensagemJson;

import java.io.Serializable;

/**
 * Os dados de um push.
 */
public class PushPayloadObj implements Serializable {
    /**
     * One of the GCMConstants PUSH_ values, read from the "tipo" key; isPontoApoioPush compares
     * against it.
     */
    private String tipo;
    private String message;
    private String conversaId;
    private String solicitacaoId;
    /**
     * When the "mensagem" key is empty, criar stores an empty MensagemJson here rather than null.
     */
    private MensagemJson mensagemWAJson;
    private String status;
    private String tipoEvento;
    private String pontoApoio;
    /**
     * Kept as the raw text of the push, not parsed to a number.
     */
    private String posicaoFila;
    /**
     * Primitive, so it is false unless set; criar sets it true only for "1" or "true".
     */
    private boolean pASaida;
    /**
     * Boxed, so a push without a value keeps null here instead of reading as 0.
     */
    private Float valor;

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getConversaId() {
        return conversaId;
    }

    public void setConversaId(String conversaId) {
        this.conversaId = conversaId;
    }

    public String getSolicitacaoId() {
        return solicitacaoId;
    }

    public void setSolicitacaoId(String solicitacaoId) {
        this.solicitacaoId = solicitacaoId;
    }

    public MensagemJson getMensagemWAJson() {
        return mensagemWAJson;
    }

    public void setMensagemWAJson(MensagemJson mensagemWAJson) {
        this.mensagemWAJson = mensagemWAJson;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTipoEvento() {
        return tipoEvento;
    }

    public void setTipoEvento(String tipoEvento) {
        this.tipoEvento = tipoEvento;
    }

    public String getPontoApoio() {
        return pontoApoio;
    }

    public void setPontoApoio(String pontoApoio) {
        this.pontoApoio = pontoApoio;
    }

    public String getPosicaoFila() {
        return posicaoFila;
    }

    public void setPosicaoFila(String posicaoFila) {
        this.posicaoFila = posicaoFila;
    }

    public boolean isPASaida() {
        return pASaida;
    }

    public void setPASaida(boolean pASaida) {
        this.pASaida = pASaida;
    }

    public Float getValor() {
        return valor;
    }

    public void setValor(Float valor) {
        this.valor = valor;
    }
}
