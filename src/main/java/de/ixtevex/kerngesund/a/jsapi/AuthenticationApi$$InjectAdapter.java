/*
 * Dagger binding that builds AuthenticationApi from an injected AuthenticationProvider and then
 * runs JsApiService member injection on it. The members binding is requested with flags that let
 * JsApiService have no injectable members and mark it as a library binding. attach must run first
 * to fill both fields.
 */
package de.ixtevex.kerngesund.a.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.ixtevex.kerngesund.a.auth.AuthenticationProvider;

import java.util.Set;

import javax.inject.Provider;

public final class AuthenticationApi$$InjectAdapter extends Binding<AuthenticationApi> implements MembersInjector<AuthenticationApi>, Provider<AuthenticationApi> {
  private Binding<AuthenticationProvider> authenticationProvider;
  private Binding<JsApiService> supertype;

  public AuthenticationApi$$InjectAdapter() {
    // The third argument, true, makes this a singleton binding, which matches the @Singleton
    // annotation on AuthenticationApi.
    super("de.ixtevex.kerngesund.a.jsapi.AuthenticationApi", "members/de.ixtevex.kerngesund.a.jsapi.AuthenticationApi", true, AuthenticationApi.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    authenticationProvider = (Binding<AuthenticationProvider>) linker.requestBinding("de.ixtevex.kerngesund.a.auth.AuthenticationProvider", AuthenticationApi.class);
    supertype = (Binding<JsApiService>) linker.requestBinding("members/de.ixtevex.kerngesund.a.jsapi.JsApiService", AuthenticationApi.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(authenticationProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AuthenticationApi get() {
    AuthenticationApi result = new AuthenticationApi(authenticationProvider.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AuthenticationApi object) {
    // Only superclass members are injected here, because AuthenticationApi gets its provider
    // through the constructor.
    supertype.injectMembers(object);
  }

}
