// Stand-in for the command framework's BaseCommand: the class whose annotated methods handle a
// command.
package co.aikar.commands;

public abstract class BaseCommand {
}
