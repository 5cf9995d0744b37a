/*
 * Lets Apache HttpClient take its TLS sockets from a caller-supplied SSLContext: both createSocket
 * overloads, the plain one and the one layered over an existing socket, ask sslContext's socket
 * factory on each call.
 */
package com.calsanix.courierservice;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * An HttpClient SSLSocketFactory whose sockets come from the given SSLContext.
 */
public class ExSSLSocketFactory extends SSLSocketFactory {

	SSLContext sslContext;

	public ExSSLSocketFactory(SSLContext context) throws KeyManagementException,
			NoSuchAlgorithmException, KeyStoreException, UnrecoverableKeyException {
		// The parent constructor needs a truststore argument; null is passed here, and the two
		// socket methods below take their sockets from sslContext.
		super((KeyStore) null);
		sslContext = context;
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
			throws IOException {
		return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
	}

	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}
}
