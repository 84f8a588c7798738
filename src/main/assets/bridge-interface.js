// Injected by the app into every community page (JsInterfaceManager.injectSources).
// mycommunities.nativejsapi.invokeNative(action, data) returns a JavaScript Promise over the app's
// _NativeBridge; sendAILTNData(payload, transactionId) is called by the app with stored events and
// hands them to the community's script as a "mycommunities:ailtn" document event.
(function () {
    if (window.mycommunities && window.mycommunities.nativejsapi) {
        return;
    }
    var pending = {};
    var nextId = 0;
    window.mycommunities = window.mycommunities || {};
    window.mycommunities.nativejsapi = {
        invokeNative: function (actionName, actionData) {
            var id = ++nextId;
            var api = "window.mycommunities.nativejsapi";
            return new Promise(function (resolve, reject) {
                pending[id] = { resolve: resolve, reject: reject };
                window._NativeBridge.invokeNative(actionName, JSON.stringify(actionData || {}))
                    .then("function (result) { " + api + ".settle(" + id + ", true, result); }")
                    .catch_("function (error) { " + api + ".settle(" + id + ", false, error); }");
            });
        },
        settle: function (id, ok, value) {
            var callbacks = pending[id];
            delete pending[id];
            if (callbacks) {
                (ok ? callbacks.resolve : callbacks.reject)(value);
            }
        },
        sendAILTNData: function (payload, transactionId) {
            document.dispatchEvent(new CustomEvent("mycommunities:ailtn", {
                detail: { payload: payload, transactionId: transactionId }
            }));
            return transactionId;
        }
    };
})();
