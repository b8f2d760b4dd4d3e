// Stand-in for the Agora RTM SDK (not served by any registry): options of a peer message (none are used).
package io.agora.rtm;

public class SendMessageOptions {
}
