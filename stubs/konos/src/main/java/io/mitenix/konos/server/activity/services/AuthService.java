// Stand-in for io.mitenix.konos.server.activity.services.AuthService (konos framework): only the
// type is used.
package io.mitenix.konos.server.activity.services;

public interface AuthService {
}
