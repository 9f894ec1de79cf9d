/*
 * Names the string values a push carries. PUSH_TIPO is the data key whose value says what kind of
 * push arrived, and the other PUSH_ constants are the values that key can take. PushObjFactory
 * reads the type through PUSH_TIPO, and isPontoApoioPush matches it against PUSH_PONTO_APOIO. The
 * "P" waiting-for-acceptance status is the same code as StatusSolicitacaoEnum.AGUARDANDO_ACEITE.
 */
package br.com.tortetra.taxi.drivermachine.obj.GCM;

/**
 * Chaves e valores dos pushes: o tipo (chave "tipo") e os status.
 */
public class GCMConstants {
    public static final String GCM_STATUS_SOLICITACAO_AGUARDANDO_ACEITE = "P";

    public static final String PUSH_TIPO = "tipo";
    public static final String PUSH_MENSAGEM_CHAT = "mensagem_chat";
    public static final String PUSH_STATUS_SOLICITACAO = "status_solicitacao";
    /**
     * This same text is also a separate data key, which criar reads into pontoApoio.
     */
    public static final String PUSH_PONTO_APOIO = "ponto_apoio";
    public static final String PUSH_LOG_CORRIDA = "log_corrida";
    public static final String PUSH_ATUALIZAR_CONFIGURACAO = "atualizar_configuracao";
    public static final String PUSH_MENSAGEM_ALERTA = "mensagem_alerta";
    public static final String PUSH_PING = "ping";
    public static final String PUSH_CORRIDA_DISPONIVEL = "corrida_disponivel";
    public static final String PUSH_DADOS_CORRIDA_ALTERADOS = "dados_corrida_alterados";
    public static final String PUSH_OPERACAO_CREDITO = "operacao_credito";
    public static final String PUSH_CREDITOS_INSUFICIENTES = "creditos_insuficientes";
    public static final String PUSH_ATUALIZAR_LOJA = "atualizar_loja";
}
