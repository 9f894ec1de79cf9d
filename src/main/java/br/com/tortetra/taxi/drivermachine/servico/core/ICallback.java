package br.com.tortetra.taxi.drivermachine.servico.core;

import java.io.Serializable;

/**
 * Resposta de um serviço, na thread principal: erro é o texto do erro (dos errors da resposta, ou
 * da falha de transporte), resposta o objeto lido (null quando o envio falhou).
 */
public interface ICallback {
    void callback(String erro, Serializable resposta);
}
