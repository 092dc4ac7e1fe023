package events;

import com.pusher.client.channel.User;

import java.util.Set;

/** What arrives on a video call's presence channel (PusherClient.subscribePresence). */
public interface PusherChannelCallback {
    void onOffer(String data);

    void onAnswer(String data);

    void onIceCandidate(String data);

    void onStatus(String data);

    void onMembers(Set<User> members);

    void onMemberAdded(User member);

    void onMemberRemoved(User member);
}
