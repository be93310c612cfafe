/*
 * Loads a Properties set from the file whose path is given by the caminho.email.properties system
 * property. The file is read again on every call, read failures come back as EmailException, and
 * the stream is closed either way.
 */
package br.gov.evvenia.jee.email.configuracao;

import br.gov.evvenia.jee.email.exception.EmailException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class EmailProperties
{

	private static final String EMAIL_PROPERTIES = "caminho.email.properties";

	private EmailProperties()
	{
	}


	public static Properties getProperties() throws EmailException
	{
		Properties properties = new Properties();

		try (InputStream is = new FileInputStream(new File(System.getProperty(EMAIL_PROPERTIES))))
		{
			properties.load(is);
		}
		catch (IOException e)
		{
			throw new EmailException(e);
		}

		return properties;
	}

}
