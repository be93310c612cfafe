package br.gov.evvenia.jee.exception;

/**
 * Mensagem proveniente de uma operação de negócio que deve ser apresentada como um alerta.
 * A classe {@code Mensagem} tem como destino controladores da classe {@code FacesExceptionHandler}.<br/>
 * Implementação utilizando o CSS do framework Bootstrap.<br/>
 * Use-a para informar ao usuário que o processo foi executado, mas deve ser verificada
 * uma determinada condição. Por exemplo apresentar um relatório de auditoria de uma operação.
 *
 */
public class MensagemAlerta extends Mensagem {

    /**
     * Construtor.
     * @param conteudo Conteúdo da mensagem.
     */
    public MensagemAlerta(String conteudo) {
        // "warning" is the Bootstrap contextual suffix, so the alert renders in the warning style;
        // the base class receives this string as the type.
        super("warning", conteudo);
    }
}
