package br.gov.evvenia.jee.exception;

/**
 * Mensagem proveniente de uma operação de negócio que deve ser apresentada como um erro.
 * A classe {@code Mensagem} tem como destino controladores da classe {@code FacesExceptionHandler}.<br/>
 * Implementação utilizando o CSS do framework Bootstrap.
 */
public class MensagemErro extends Mensagem {

    /**
     * Construtor.
     * @param conteudo Conteúdo da mensagem.
     */
    public MensagemErro(String conteudo) {
        // "danger" is the Bootstrap contextual suffix for error styling.
        super("danger", conteudo);
    }
}
