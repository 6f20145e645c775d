/*
 * Fills the injected ThreadUtils field of a JsApiMediator through Dagger's Binding and Linker.
 * attach resolves the ThreadUtils binding, getDependencies reports it for graph validation, and
 * injectMembers copies its value into the field.
 */
package de.ixtevex.kerngesund.a.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.ixtevex.kerngesund.a.utils.concurrent.ThreadUtils;

import java.util.Set;

/**
 * A binding that supports field injections.
 */
public final class JsApiMediator$$InjectAdapter extends Binding<JsApiMediator>
    implements MembersInjector<JsApiMediator> {
  private Binding<ThreadUtils> _threadUtils;

  public JsApiMediator$$InjectAdapter() {
    // The null provide key means this binding only injects members of an existing instance and
    // never constructs one; false marks it as not singleton.
    super(null, "members/de.ixtevex.kerngesund.a.jsapi.JsApiMediator", false, JsApiMediator.class);
  }

  @Override
  public void attach(Linker linker) {
    _threadUtils = (Binding<ThreadUtils>) linker.requestBinding("de.ixtevex.kerngesund.a.utils.concurrent.ThreadUtils", JsApiMediator.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_threadUtils);
  }

  @Override
  public void injectMembers(JsApiMediator object) {
    object._threadUtils = _threadUtils.get();
  }
}
