package app.types

// Filter inputs the client never fills in: their adapters (app.adapters.InputAdapterA-L) refuse to
// read or write one, so the types carry no fields.

class ArcadeNaming

class GameDisc

class Account

class GameMenuViewModel

class EventMaskPolicy

class InputF

class InputG

class InputH

class InputI

class InputJ

class InputK

class LocalSplitDiscResolver
