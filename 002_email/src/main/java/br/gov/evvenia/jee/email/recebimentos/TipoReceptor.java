/*
 * Receiving protocols with their secure store names; getProtocolo matches a lowercased name
 * contained in them, trying IMAP4 first, so "IMAP" gives IMAP4, otherwise null.
 */
package br.gov.evvenia.jee.email.recebimentos;

public enum TipoReceptor {
	POP3("pop3s"),
	IMAP4("imaps");
	
	private String protocolo;
	
	TipoReceptor(String protocolo){
		this.protocolo = protocolo;
	}
		
	public static TipoReceptor getProtocolo( String property ){
		if( IMAP4.protocolo.contains(property.toLowerCase()) ){
			return IMAP4;
		}else if( POP3.protocolo.contains(property.toLowerCase()) ){
			return POP3;
		}
		return null;
	}
	
}
