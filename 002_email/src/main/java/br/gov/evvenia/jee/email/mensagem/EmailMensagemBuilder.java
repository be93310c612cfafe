/*
 * Contract for building a MensagemEmail from five kinds of body source: plain text, an HTML
 * template string, an InputStream, a file Path or a class-path resource. Each source has a form
 * taking a list of recipients and a form taking a single recipient. Every form other than plain
 * text fills the template from the given Properties. adicionarRemetente sets the sender used by
 * later builds in place of the configured one.
 */
package br.gov.evvenia.jee.email.mensagem;

import br.gov.evvenia.jee.email.exception.EmailException;

import java.io.InputStream;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

public interface EmailMensagemBuilder
{

    MensagemEmail construirEmailMensagem(String textoSimples, List<String> destinatarios) throws EmailException;


    MensagemEmail construirEmailMensagem(String textoSimples, String destinatario) throws EmailException;


    MensagemEmail construirEmailMensagem(String templateHtml, Properties valores, List<String> destinatarios) throws EmailException;


    MensagemEmail construirEmailMensagem(String templateHtml, Properties valores, String destinatario) throws EmailException;


    MensagemEmail construirEmailMensagem(InputStream templateHtml, Properties valores, List<String> destinatarios) throws EmailException;


    MensagemEmail construirEmailMensagem(InputStream templateHtml, Properties valores, String destinatario) throws EmailException;


    MensagemEmail construirEmailMensagem(Path caminhoExternoTemplate, Properties valores, List<String> destinatarios) throws EmailException;


    MensagemEmail construirEmailMensagem(Path caminhoExternoTemplate, Properties valores, String destinatario) throws EmailException;


    MensagemEmail construirEmailMensagem(Class classe, String resourceTemplateHtml, Properties valores, List<String> destinatarios) throws EmailException;


    MensagemEmail construirEmailMensagem(Class classe, String resourceTemplateHtml, Properties valores, String destinatario) throws EmailException;


    /**
     * Overrides the sender for messages built afterwards by the same builder instance.
     */
    void adicionarRemetente(String remetente);

}
