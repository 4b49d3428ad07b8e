/*
 * Sets a HostView as the activity's content, keeps an EngineMessenger in the public engine field,
 * and builds MultiTypeHandler objects around the activity and the engine.
 */
package app.dispatch;

import android.app.Activity;
import android.os.Bundle;

import calls.Invocation;

import host.EngineMessenger;

import messaging.Messenger;

import surfaces.HostView;

public class MainActivity extends Activity {

    public EngineMessenger engine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HostView hostView = new HostView(this);
        setContentView(hostView);
        new MultiTypeHandler(this);
        engine = new EngineMessenger();
        new MultiTypeHandler((Messenger) engine);
        // The handler built on the engine gets, in its target field, a kind-30 handler around an
        // Invocation whose subject is the view and whose arguments are null.
        new MultiTypeHandler(engine).target = new MultiTypeHandler(new Invocation(hostView, null), 30);
    }
}
