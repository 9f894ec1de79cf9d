package br.com.tortetra.taxi.drivermachine.obj.enumerator;

/**
 * Status de uma solicitação (corrida), com o código que o servidor envia.
 */
public enum StatusSolicitacaoEnum {
    AGUARDANDO_ACEITE("P"),
    ACEITO("A"),
    EM_ANDAMENTO("E"),
    FINALIZADO("F"),
    CANCELADO("C");

    private final String data;

    StatusSolicitacaoEnum(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
