package com.quararen.making_friends

/** The making-friends page under the name its generated binding gives it. */
class MakingFriendsFragment : MakingFriendsBroadcastFragment()
