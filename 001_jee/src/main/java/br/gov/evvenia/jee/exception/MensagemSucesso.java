package br.gov.evvenia.jee.exception;

/**
 * Mensagem proveniente de uma operação de negócio que deve ser apresentada como um sucesso.
 * A classe {@code Mensagem} tem como destino controladores da classe {@code FacesExceptionHandler}.<br/>
 * Implementação utilizando o CSS do framework Bootstrap.
 *
 */
public class MensagemSucesso extends Mensagem {

    /**
     * Construtor.
     * @param conteudo Conteúdo da mensagem.
     */
    public MensagemSucesso(String conteudo) {
        // "success" is the Bootstrap contextual suffix for success styling.
        super("success", conteudo);
    }
}
