package com.obnerex.community.bridge

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

/**
 * Turns a call from the page into an [Action]: its name picks the action, and its JSON data fills
 * the action's fields.
 */
class ActionDispatcher {

    sealed class DispatchResult {
        data class Ok(val action: Action) : DispatchResult()
        data class InvalidJson(val error: Throwable) : DispatchResult()
        object InvalidAction : DispatchResult()
    }

    private val mapper = jacksonObjectMapper()

    fun dispatch(actionName: String, actionData: String?): DispatchResult {
        val actionClass = Action.findByName(actionName) ?: return DispatchResult.InvalidAction
        return try {
            // The data must be JSON even for an action without fields.
            val data = mapper.readTree(actionData ?: "{}")
            DispatchResult.Ok(actionClass.objectInstance ?: mapper.treeToValue(data, actionClass.java))
        } catch (error: Exception) {
            DispatchResult.InvalidJson(error)
        }
    }
}
