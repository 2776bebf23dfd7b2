package com.just.agentweb;

/**
 * Stand-in for the AgentWeb library's web view wrapper: the app only declares a field of this
 * type and never uses it, so the class has no members.
 */
public class AgentWeb {
}
