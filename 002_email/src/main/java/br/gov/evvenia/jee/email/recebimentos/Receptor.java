/*
 * Defines the mail-reading operations: connecting a Store, opening and closing the configured
 * folder, counting messages, listing or searching them as header sets, and fetching one full
 * message from a header whose stored index is used to reopen it.
 */
package br.gov.evvenia.jee.email.recebimentos;

import br.gov.evvenia.jee.email.exception.EmailException;
import br.gov.evvenia.jee.email.mensagem.MensagemEmail;
import br.gov.evvenia.jee.email.mensagem.MensagemEmailCabecalho;

import java.util.Set;

import javax.mail.Folder;
import javax.mail.Store;
import javax.mail.search.SearchTerm;

public interface Receptor {

	/**
	 * Session property naming the folder that the open-folder operation reads.
	 */
	public final static String FOLDER_PROPERTY = "mail.store.folder";
	
	Store obterStore() throws EmailException;
	
	Folder obterPastaAberta() throws EmailException;
	
	void fecharPasta(Folder pasta) throws EmailException;
	
	MensagemEmail fetchEmail(MensagemEmailCabecalho mensagemCabecalho) throws EmailException;
	
	Integer countEmails() throws EmailException;
	
	Set<MensagemEmailCabecalho> listarEmails(Integer limiteInicial, Integer limiteFinal ) throws EmailException;
	
	Set<MensagemEmailCabecalho> listarTodosEmails() throws EmailException;
	
	Set<MensagemEmailCabecalho> buscarEmails(SearchTerm searchTerm) throws EmailException;
	
}
